/*
 * Shows the detail screen for one customer. initView reads the KeHuBean passed under the "bean"
 * extra and binds the name label and four ZiJinCardLayout cards. request then asks the server for
 * the account list filtered by that bean's khmcId. onSuccess fills every view from the single
 * record returned. request reads fBean, so it depends on initView having run first, and the
 * receipts card reuses the same incoming bean to open WlzDianHuiContentActivity.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuList;
import com.example.ylInside.view.ZiJinCardLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import java.util.HashMap;

public class WlzKeHuContentActivity extends BaseHttpActivity {
    private TextView khmc;
    private ZiJinCardLayout qyxx;
    private ZiJinCardLayout skxx;
    private ZiJinCardLayout fhxx;
    private ZiJinCardLayout lpxx;
    private KeHuBean fBean;

    @Override
    protected void onSuccess(int id, String res) {
        try {
            // Id 0 is the tag given to the only call in request, so only that reply is handled
            // here.
            if (id == 0) {
                KeHuList resName = FastJsonUtils.getDataList(res, KeHuList.class);
                if (resName.isSuccess()) {
                    isNull(resName.res);
                    // The screen is filled only when exactly one record comes back; an empty or
                    // multi-record reply leaves the views as laid out.
                    if (resName.res.size() == 1) {
                        KeHuBean bean = resName.res.get(0);
                        setData(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each card gets the whole bean and picks its own fields through its own setContent variant.
     */
    private void setData(KeHuBean bean) {
        khmc.setText(LTextUtils.getText(bean.khmcName));
        qyxx.setContentKeHu(bean);
        skxx.setContentSk(bean);
        lpxx.setContentLp(bean);
        fhxx.setContentFh(bean);
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the id from the bean handed in by the caller, not from any fetched record.
        map.put("khmcId", fBean.khmcId);
        getNoId(0, AppConst.LISTCURRENTACCOOUNT, map, 1);
    }

    @Override
    protected void initView() {
        setTitleStr("收款详情");
        // Stays null when the caller did not put a "bean" extra, and request would then fail on
        // fBean.khmcId.
        fBean = (KeHuBean) getIntent().getSerializableExtra("bean");
        khmc = findViewById(R.id.wlz_kehu_content_qymc);
        qyxx = findViewById(R.id.wlz_kehu_content_qyxx);
        skxx = findViewById(R.id.wlz_kehu_content_skxx);
        skxx.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent = new Intent(context, WlzDianHuiContentActivity.class);
                // Forwards the original intent bean, so the next screen does not wait for this
                // screen's reply.
                intent.putExtra("bean", fBean);
                startActivity(intent);
            }
        });

        fhxx = findViewById(R.id.wlz_kehu_content_fhxx);
        lpxx = findViewById(R.id.wlz_kehu_content_lpxx);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wlz_kehu_content;
    }


}
