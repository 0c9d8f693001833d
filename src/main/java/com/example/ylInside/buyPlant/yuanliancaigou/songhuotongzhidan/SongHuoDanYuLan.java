/*
 * Shows a read-only preview of one delivery note, passed in the launching Intent as a serializable
 * map under "bean". initView draws the QR image from the map's base64 ewmPath and sets the note
 * number. It then builds an ordered list of label and value pairs and hands it to a ContentAdapter
 * on a MyListView. Which rows appear depends on isglht: when it is 1, the purchase type, shipper,
 * receiver and reconciliation rows are left out and a unit-price row is added. onSuccess and
 * request are empty, so no network call is made.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.view.content.ContentAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.MyListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 送货单预览详情
 */
public class SongHuoDanYuLan extends BaseHttpActivity {

    private MyListView contentLayout;
    private Map<String, Object> fBean;
    private ArrayList<ContentBean> ruleBeans;

    @Override
    protected void onSuccess(int flag, String result) {

    }

    @Override
    protected void request() {

    }
    /**
     * Glide callback for the QR image. A failed load shows a retry toast, and both methods return
     * false so Glide keeps its normal handling of the target.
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
        setTitleStr("送货单预览");
        // The caller must put a serializable Map under "bean"; every later get call reads from it.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        ImageView ewm = findViewById(R.id.shtzd_ewm);
        FileUtils.showBase64(context, ewm, String.valueOf(fBean.get("ewmPath")),listener);
        ((TextView)findViewById(R.id.shtzd_tzdh)).setText(String.valueOf(fBean.get("PBh")));
        ArrayList<FormBean> formBeans = new ArrayList<>();
        formBeans.add(new FormBean("供应商",fBean.get("gysName")));
        formBeans.add(new FormBean("采购商", fBean.get("cgsName")));
        // String.valueOf yields the text "null" for a missing key, so only a stored value whose
        // text is exactly "1" selects the contract-bound layout.
        String isglht = String.valueOf(fBean.get("isglht"));
        // Any value other than 1 adds the four general purchase rows before the contract note.
        if(StringUtil.isEmpty(isglht)||!isglht.equals("1")){
            formBeans.add(new FormBean("采购类型", fBean.get("flowName")));
            formBeans.add(new FormBean("发货方", fBean.get("fhf")));
            formBeans.add(new FormBean("收货方", fBean.get("shf")));
            formBeans.add(new FormBean("对账项目",fBean.get("dzxm")));
        }
        formBeans.add(new FormBean("合同备注",fBean.get("bzxx")));
        formBeans.add(new FormBean("货物名称",fBean.get("ggxhm")));
        // A value of 1 adds the agreed unit price, in 元, after the goods name. The two conditions
        // exclude each other, so each note gets exactly one of these row sets.
        if(StringUtil.isNotEmpty(isglht)&&isglht.equals("1")){
            formBeans.add(new FormBean("协议单价",fBean.get("xydj"), "元"));
        }
        formBeans.add(new FormBean("计量单位", fBean.get("jjdwmEr")));
        formBeans.add(new FormBean("货物备注",fBean.get("hwbz")));
        formBeans.add(new FormBean("车牌号码",fBean.get("zcphm")));
        formBeans.add(new FormBean("运输单位",fBean.get("ysdwName")));
        formBeans.add(new FormBean("司机姓名",fBean.get("cjrName")));
        formBeans.add(new FormBean("发货时间",fBean.get("fhsj")));
        // The third argument passes a unit label, here tons for the original quantity, as the
        // price rows pass 元.
        formBeans.add(new FormBean("原发数量",fBean.get("fhjz"),"吨"));
        formBeans.add(new FormBean("是否采样",fBean.get("iscym")));
        formBeans.add(new FormBean("运费结算",fBean.get("yfjsm")));
        formBeans.add(new FormBean("运费单价",fBean.get("yfdjDp"),"元"));
        // Rows are listed in the order they were added above.
        contentLayout = findViewById(R.id.shtzd_content_layout);
        contentLayout.setAdapter(new ContentAdapter(context,formBeans));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_songhuodan_yulan;
    }
}
