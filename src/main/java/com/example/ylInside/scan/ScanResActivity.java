/*
 * Shows the original text of the HmsScan parcelable passed under the "scanResult" extra in a
 * TextView, so that extra must be present.
 */
package com.example.ylInside.scan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.ylInside.R;
import com.huawei.hms.ml.scan.HmsScan;

public class ScanResActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_res);
        HmsScan scanBean=(HmsScan)getIntent().getParcelableExtra("scanResult");
        ((TextView)findViewById(R.id.res)).setText(scanBean.getOriginalValue());
    }
}
