/*
 * Shows a detail screen: initView reads the serializable extra named bean, uses its title as the
 * screen title and loads its content into a WebViewLayout with a style rule making paragraphs
 * 36px; request and onSuccess do nothing.
 */
package com.dorverix.lyklibrary.view;

import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.bean.XYBean;

/**
 * 详情界面
 */
public class XYByContentActivity extends BaseHttpActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_xyby_content;
    }

    @Override
    protected void initView() {
        XYBean xyBean = (XYBean) getIntent().getSerializableExtra("bean");
        setTitleStr(xyBean.title);

        WebViewLayout wv_html = findViewById(R.id.content_web_view);
        wv_html.loadContent("<style>p{font-size:36px}</style>" + xyBean.content);
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String response) {

    }
}
