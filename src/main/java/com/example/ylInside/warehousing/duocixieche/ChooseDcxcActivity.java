/*
 * Records one more unloading for an earlier delivery. The screen shows the previous unload's
 * details from the TransportBean passed as the "bean" extra, lets the user pick a goods name and
 * spec through a dictionary search, and posts them together with the delivery id. The picker's
 * answer comes back as a DictionaryEvent on the EventBus, which is registered in initView and
 * released in onDestroy, and is kept in chmcBeans until submit. A successful save posts
 * TabFirstEvent, which makes DcxcListFragment reload its first page, and then closes the screen.
 */
package com.example.ylInside.warehousing.duocixieche;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.SelectLayout;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseDcxcActivity extends BaseHttpActivity {
    private SelectLayout hwmc;
    /**
     * Holds the picked dictionary path: index 0 is sent as the goods name (hwmc) and index 1 as
     * the spec (ggxh). Submitting needs exactly these two entries.
     */
    ArrayList<DictionaryBean> chmcBeans = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_dcxc;
    }

    @Override
    protected void onSuccess(int cmd, String result) {
        // Only cmd 0, the save, is ever sent. A reply with any other code leaves the screen open
        // with no message.
        if (cmd == 0 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "操作成功");
            EventBus.getDefault().post(new TabFirstEvent());
            finish();
        }
    }


    public void onEventMainThread(DictionaryEvent bean) {
        // Events of other types are ignored. The second entry's text is shown as the current
        // choice.
        if (!StringUtil.isEmpty(bean.type) && bean.dicList.size() != 0 && bean.type.equals("chmc")) {
            chmcBeans = bean.dicList;
            hwmc.setText(chmcBeans.get(1).text);
        }
    }

    /**
     * Nothing is fetched on open; all shown data comes from the intent extra.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Kept final because the confirm listener reads its id later. The extra must be present,
        // as its fields are read at once.
        final TransportBean fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        setTitleStr("多次卸车");
        ArrayList<FormBean> lists = new ArrayList<>();
        JHGLContent jhglContent = new JHGLContent(context);
        lists.add(new FormBean("供应商名", fBean.gysName));
        lists.add(new FormBean("货物类型", fBean.hwlxm));
        lists.add(new FormBean("货物名称", fBean.hwmcm));
        lists.add(new FormBean("规格型号", fBean.ggxhm));
        lists.add(new FormBean("车牌号码", fBean.zcphm));
        lists.add(new FormBean("原发数量", fBean.fhjz, "吨"));
        lists.add(new FormBean("货物净重", fBean.hwjzKs, "吨"));
        lists.add(new FormBean("一检时间", fBean.ycjlSj));
        lists.add(new FormBean("二检时间", fBean.ecjlSj));
        lists.add(new FormBean("发货备注", fBean.xcbz));
        jhglContent.setData("上次卸车", lists);
        LinearLayout dcxc_content = findViewById(R.id.dcxc_content);
        dcxc_content.addView(jhglContent);
        hwmc = findViewById(R.id.dcxc_hwmc);
        hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The first query narrows by parentCode and by code, the same 002 later sent as
                // hwlx. The second asks for level 3 with an extra value mapping parentId to id.
                // The result is tagged chmc, so onEventMainThread picks it up.
                DicMapBean param = new DicMapBean(AppConst.XSDYCHMCSECDIC);
                param.dicMap.put("parentCode", "cghw");
                param.dicMap.put("code", "002");

                DicMapBean param2 = new DicMapBean(AppConst.GETSCJHSECDIC);
                param2.dicMap.put("level", "3");
                param2.extraValues.put("parentId", "id");
                openSearchDicActivity("存货名称", "chmc", param, param2);
            }
        });
        findViewById(R.id.dcxc_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Covers both no pick yet and a partial pick, since chmcBeans starts as an empty
                // list.
                if (chmcBeans == null || chmcBeans.size() != 2) {
                    ToastUtil.s(context, "请选择货物名称");
                    return;
                } else {
                    PopUtils.showPop(context, "确认选择【" + chmcBeans.get(1).text + "】多次卸车吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> requestMap = new HashMap<>();
                            // The goods type is fixed, whatever the type of the earlier delivery.
                            requestMap.put("hwlx", "002");
                            requestMap.put("hwlxm", "备品备件");
                            requestMap.put("hwmc", chmcBeans.get(0).code);
                            requestMap.put("hwmcm", chmcBeans.get(0).text);
                            requestMap.put("ggxh", chmcBeans.get(1).code);
                            requestMap.put("ggxhm", chmcBeans.get(1).text);
                            requestMap.put("id", fBean.id);
                            postAES(0, AppConst.SHTZDSAVESHTZDFORDCXC, requestMap);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
