/*
 * Inflates a second-level row that shows a cp and a ggxh text, and setContent fills both; the row
 * can only be built in code, since it has no attribute-set constructor.
 */
package com.example.ylInside.view.dbjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;

/**
 * 作业列表的次级列表，同一厂牌，规格相同的放在同一列,作业列表第二级
 */
public class DBJHSecItem extends RelativeLayout {

    private TextView cp;
    private TextView ggxh;

    public DBJHSecItem(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dbjh_list_sec_item, this);
        cp = findViewById(R.id.jhgl_sec_cp);
        ggxh = findViewById(R.id.jhgl_sec_ggxh);
    }

    /**
     * 设置第一级第二列的第二级的具体内容
     * @param cp 厂牌
     * @param ggxh 规格型号
     */
    public void setContent(String cp, String ggxh){
        // Both values pass through LTextUtils.getText before display instead of being set as
        // given.
        this.cp.setText(LTextUtils.getText(cp));
        this.ggxh.setText(LTextUtils.getText(ggxh));
    }
}
