/*
 * Hosts a search fragment, two buttons that open HyrkSearchActivity with type "yrk" or "yck", and
 * a scan action in the title bar. A scan result comes back through onActivityResult and is
 * rebroadcast as a ScanEvent on EventBus for whatever subscribes to it.
 */
package com.example.ylInside.outTransport.huoyunruku;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanEvent;
import com.example.ylInside.scan.ScanUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 货运入库：检索入库（扫码或输入磅单号码），已入库/已出库查询
 */
public class HuoYunRuKuActivity extends BaseHttpActivity {
    /**
     * Request code tying the scan started here to its result in onActivityResult.
     */
    private int SMRKCODE = 5757;

    private NoFastClickListener click = new NoFastClickListener() {
        @Override
        protected void onNoFastClick(View v) {
            Intent intent = new Intent(context, HyrkSearchActivity.class);
            // Only the hyrk_yrk button sends "yrk"; any other view using this listener sends
            // "yck".
            intent.putExtra("type", v.getId() == R.id.hyrk_yrk ? "yrk" : "yck");
            startActivity(intent);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_huoyunruku;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        findViewById(R.id.hyrk_yrk).setOnClickListener(click);
        findViewById(R.id.hyrk_yck).setOnClickListener(click);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tab_fragment, new JianSuoRuKuFragment()).commitAllowingStateLoss();
        }
        getRightView("扫码入库", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                ScanUtils.doScan(context, new ScanBean("扫码入库", SMRKCODE));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == SMRKCODE) && (resultCode == ScanUtils.scanResultCode)) {
            String res = data.getStringExtra(ScanActivity.SCAN_RESULT);
            // Empty or missing scan text is not posted.
            if (StringUtil.isNotEmpty(res)) {
                EventBus.getDefault().post(new ScanEvent(res));
            }
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int code, String result) {

    }
}
