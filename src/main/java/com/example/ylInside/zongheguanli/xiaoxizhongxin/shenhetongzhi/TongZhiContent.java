/*
 * Shows the details of one notice from a Map passed as the "bean" intent extra, and makes no
 * network request of its own. The title, a publisher line and the HTML-like body are read from the
 * map's keys and placed into three views.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi;

import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.WebViewLayout;

import java.util.Map;

/**
 * 通知详情
 */

public class TongZhiContent extends BaseHttpActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_tongzhi_content;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr("通知详情");
        // Reads the keys title, deptName, userName, cjsj and content from the map.
        Map bean = (Map) getIntent().getSerializableExtra("bean");
        MyTextView tz_title = findViewById(R.id.tongzhi_content_title);
        tz_title.setText(LTextUtils.getText(bean.get("title")));
        TextView tz_deptname = findViewById(R.id.tongzhi_content_cjr);
        // The values are joined with string concatenation, so an absent key is printed as "null".
        tz_deptname.setText("发布人：" + bean.get("deptName") + "-" + bean.get("userName") + "      时间：" + bean.get("cjsj"));
        WebViewLayout tz_webview = findViewById(R.id.tongzhi_content_webview);
        // String.valueOf turns a missing content value into the text "null" before it is loaded.
        tz_webview.loadTongZhiContent(String.valueOf(bean.get("content")));
    }

    @Override
    protected void onSuccess(int id, String data) {

    }
}
