/*
 * A list row built in code that inflates dbbl_list_sec_item and fills its two text views from
 * setContent.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;

public class DBBLSecItem extends RelativeLayout {

    private TextView cp;
    private TextView ggxh;

    public DBBLSecItem(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dbbl_list_sec_item, this);

        cp = findViewById(R.id.jhgl_sec_cp);
        ggxh = findViewById(R.id.jhgl_sec_ggxh);
    }


    public void setContent(String cp1, String ggxh1) {
        // Both values are formatted through LTextUtils.getText rather than set directly, the same
        // way CountHeadItem formats its number.
        cp.setText(LTextUtils.getText(cp1));
        ggxh.setText(LTextUtils.getText(ggxh1));

    }
}
