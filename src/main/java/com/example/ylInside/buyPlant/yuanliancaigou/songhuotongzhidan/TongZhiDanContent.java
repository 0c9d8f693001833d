/*
 * Shows the full details of one delivery note whose map arrives in the Intent under "bean".
 * initView draws the QR image and the note number and keeps the container. request() asks for the
 * form rule named SHTZD. onSuccess parses the reply into groups and appends one JHGLContent per
 * group, with values taken from the note map. Which rows appear comes from the returned rules, not
 * from fixed code.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 送货单详情
 */
public class TongZhiDanContent extends BaseHttpActivity {

    private LinearLayout contentLayout;
    private Map<String, Object> fBean;
    private ArrayList<ContentBean> ruleBeans;

    @Override
    protected void onSuccess(int flag, String result) {
        // Flag 1 matches the request issued below; other flags are ignored.
        if(flag == 1){
            try {
                // A parse or render exception is caught and only printed, and an unsuccessful
                // reply adds nothing. In either case the screen keeps just the QR code and number.
                RuleBeanList ruleBeanList = FastJsonUtils.getList(result,RuleBeanList.class);
                if(ruleBeanList.isSuccess()){
                    ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
                    // One view per form group, appended in the order RuleUtils returns them. Each
                    // group's values come from fBean through its rule list.
                    for (ContentBean info:ruleBeans) {
                        JHGLContent item = new JHGLContent(context);
                        item.setData(info.formGroup,RuleUtils.getContentShow(info.ruleBeans,fBean));
                        contentLayout.addView(item);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        HashMap<String,Object> params = new HashMap<>();
        // The rule name selects the delivery-note form definition to fetch.
        params.put("ruleName",RulesCode.SHTZD);
        get(1, AppConst.FORMRULE,params);
    }
    /**
     * Same QR callback as the preview screen: a failed load shows a retry toast, and returning
     * false leaves Glide's normal handling in place.
     */
    private RequestListener listener = new RequestListener(){

        @Override
        public boolean onException(Exception e, Object o, Target target, boolean b) {
            ToastUtil.s(context, "初始化二维码失败，请稍后重试");
            return false;
        }

        @Override
        public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b2) {
            return false;
        }
    };

    @Override
    protected void initView() {
        setTitleStr("送货单详情");
        // onSuccess reads values from this map, so it must be set before the rule reply is
        // handled.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        ImageView ewm = findViewById(R.id.shtzd_ewm);
        FileUtils.showBase64(context, ewm, String.valueOf(fBean.get("ewmPath")),listener);
        ((TextView)findViewById(R.id.shtzd_tzdh)).setText(String.valueOf(fBean.get("PBh")));
        contentLayout = findViewById(R.id.shtzd_content_layout);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_songhuotongzhidan_content;
    }
}
