package com.example.ylInside.outTransport.fahuodanyujing;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;

/**
 * 发货单预警: the menu opens it; no content of its own is known, so it shows the empty state.
 */
public class FaHuoDanYuJingActivity extends BaseHttpActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_fahuodan_yujing;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        // Nothing is ever requested, so the empty state is set once here.
        showNoData();
    }

    /**
     * No request is made and no results need handling.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int code, String result) {

    }
}
