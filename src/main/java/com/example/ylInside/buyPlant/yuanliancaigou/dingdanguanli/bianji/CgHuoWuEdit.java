/*
 * Shows the goods line of a purchase contract read-only and passes it to another screen for
 * editing. request() loads the goods for the contract id in the "bean" argument as request 0, and
 * onSuccess keeps the first row in hwBean and renders it. The edit button opens AddHuoWuActivity
 * with hwBean, and the edited goods return as a HuoWuEvent that replaces hwBean. getHwXx returns
 * hwBean for saving after copying "hwsl" back into "hwzl".
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.bianji;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.AddHuoWuActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.event.HuoWuEvent;
import com.example.ylInside.login.FormBean;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CgHuoWuEdit extends BaseHttpFragment {


    private LinearLayout content;
    private Map<String,Object> fBean;
    /**
     * Stays null until the load or an event fills it; the edit click does nothing while it is
     * null.
     */
    private Map<String,Object> hwBean;

    public CgHuoWuEdit() {
        // Required empty public constructor
    }


    @Override
    protected int getContentView() {
        return R.layout.cg_hetong_huowu;
    }



    @Override
    protected void onSuccess(int what, String response) {
        if (what == 0){
            try {
                MapBeanList mapBeanList = FastJsonUtils.getMapList(response, MapBeanList.class);
                if (mapBeanList.isSuccess()){
                    // Only the first row is used. An empty result makes get(0) throw, which is
                    // caught and printed, leaving hwBean null.
                    hwBean = mapBeanList.res.get(0);
                    // The server sends the total as "hwzl", while this screen and the edit
                    // activity use "hwsl". For example, hwzl 30 becomes hwsl 30 in the total row,
                    // and if it is edited to 35, getHwXx writes 35 back into hwzl.
                    hwBean.put("hwsl",hwBean.get("hwzl"));
                    setContent(hwBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        Map map = new HashMap();
        map.put("cghtId",fBean.get("htid"));
        get(0, AppConst.CGCGHTHWLISTCGCGHTHWS,map);
    }

    /**
     * The edited goods replace hwBean wholesale, so later saves send the edit activity's map.
     */
    public void onEventMainThread(HuoWuEvent event){
        hwBean = event.huoWu;
        setContent(hwBean);
    }



    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);

        fBean = (Map<String, Object>) getArguments().getSerializable("bean");

        content = v.findViewById(R.id.cghw_content);

        View edit = v.findViewById(R.id.cghw_edit);
        edit.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
                if (hwBean == null){
                    return;
                }
                Intent intent = new Intent(context, AddHuoWuActivity.class);
                intent.putExtra("bean", (Serializable) hwBean);
                startActivity(intent);
            }
        });
    }

    /**
     * removeAllViews runs first, so repeated loads or edits rebuild the rows instead of stacking
     * them. Rows with a unit use the two-argument setContent, and the others show only the value.
     */
    private void setContent(Map<String,Object> huoWu){
        content.removeAllViews();
        List<FormBean> list = new ArrayList<>();
        list.add(new FormBean("货物名称", huoWu.get("ggxhm")));
        list.add(new FormBean("货物单价", huoWu.get("hwdj"),"元"));
        list.add(new FormBean("货物总量", huoWu.get("hwsl"),"吨"));
        list.add(new FormBean("计量标准", huoWu.get("jlbzm")));
        list.add(new FormBean("质检标准", huoWu.get("zjbzm")));
        list.add(new FormBean("货物备注", huoWu.get("hwbz")));
        list.add(new FormBean("结算方式", huoWu.get("jsfsm")));
        list.add(new FormBean("货损信息", huoWu.get("hsxxm")));
        list.add(new FormBean("货损值", huoWu.get("hsxxHsz")));
        list.add(new FormBean("是否补差", huoWu.get("sfbcm")));
        list.add(new FormBean("亏磅上限", huoWu.get("kbsx"),"吨"));


        for (FormBean bean:list) {
            ContentItem item = new ContentItem(context);
            item.setFont(bean.font);
            if (StringUtil.isEmpty(bean.unit)){
                item.setContent(bean.content);
            }else {
                item.setContent(bean.content,bean.unit);
            }
            content.addView(item);
        }
    }

    /**
     * Requires hwBean to be loaded. It changes hwBean in place and returns that same map, not a
     * copy.
     */
    public Map<String,Object> getHwXx(){
        hwBean.put("hwzl",hwBean.get("hwsl"));
        return hwBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
