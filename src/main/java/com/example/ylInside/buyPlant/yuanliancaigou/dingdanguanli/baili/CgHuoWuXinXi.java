/*
 * Shows a purchase order's goods details as a read-only list of labelled rows, and opens the goods
 * editor from an edit button. The data map first comes from the fragment argument "bean". Any
 * HuoWuEvent delivered on the main thread later replaces it and re-renders the rows through
 * setContent. The same fBean map is passed to AddHuoWuActivity for editing and returned by
 * getHwXx, so all three work on one shared state.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.event.HuoWuEvent;
import com.example.ylInside.login.FormBean;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class CgHuoWuXinXi extends BaseHttpFragment {
    private Map<String,Object> fBean;
    private LinearLayout content;

    /**
     * EventBus calls this on the main thread once initView has registered the fragment. The
     * event's map replaces fBean, so later edits and getHwXx see the new values.
     */
    public void onEventMainThread(HuoWuEvent event) {
        fBean = event.huoWu;
        setContent(fBean);
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so events arrive only between those two
        // calls.
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        content = view.findViewById(R.id.cghw_content);
        view.findViewById(R.id.cghw_edit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context,AddHuoWuActivity.class);
                // The cast needs the map's runtime type to be Serializable. The activity receives
                // the current fBean, including any update that arrived by event.
                intent.putExtra("bean", (Serializable) fBean);
                startActivity(intent);
            }
        });
        setContent(fBean);
    }



    private void setContent(Map<String, Object> map) {
        // Clearing first keeps repeated calls, such as one per event, from stacking duplicate
        // rows.
        content.removeAllViews();
        ArrayList<FormBean> formBeans = new ArrayList<>();
        formBeans.add(new FormBean("货物名称",map.get("ggxhm")));
        formBeans.add(new FormBean("货物单价",map.get("hwdj"),"元"));
        formBeans.add(new FormBean("货物总量",map.get("hwsl"),"吨"));
        formBeans.add(new FormBean("计量标准",map.get("jlbzm")));
        formBeans.add(new FormBean("质检标准",map.get("zjbzm")));
        formBeans.add(new FormBean("货物备注",map.get("hwbz")));
        formBeans.add(new FormBean("结算方式",map.get("jsfsm")));
        formBeans.add(new FormBean("货损信息",map.get("hsxxm")));
        formBeans.add(new FormBean("货损值",map.get("hsxxHsz")));
        formBeans.add(new FormBean("是否补差",map.get("sfbcm")));
        formBeans.add(new FormBean("亏磅上限",map.get("kbsx"),"吨"));
        // Rows are added in list order. A row with an empty unit uses the one-argument setContent,
        // so "hwdj" shows with 元 while "ggxhm" shows with no suffix.
        for (FormBean bean:formBeans){
            ContentItem ci = new ContentItem(context);
            ci.setFont(bean.font);
            if (StringUtil.isEmpty(bean.unit)){
                ci.setContent(bean.content);
            }else {
                ci.setContent(bean.content,bean.unit);
            }
            this.content.addView(ci);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.cg_hetong_huowu;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int id, String s) {

    }
    public Map<String, Object> getHwXx() {
        // Writes "hwzl" into the shared map itself rather than into a copy, so the value of "hwsl"
        // appears under both keys for the caller and for any later render.
        fBean.put("hwzl",fBean.get("hwsl"));
        return fBean;
    }
}
