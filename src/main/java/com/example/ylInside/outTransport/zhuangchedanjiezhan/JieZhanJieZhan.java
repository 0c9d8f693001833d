/*
 * Lists the rail wagons of one cargo line of a loading order and lets the user receive each wagon
 * at the station, revoke that, change its wagon number, mark or unmark it for weighing, or open
 * the sampling booking screen for it. initView reads the intent extras and builds one fixed query,
 * and both resume and pull-to-refresh run reloadList with it. Every list fetch uses request code 0
 * and every change uses code 1. onSuccess sends code 0 replies to setData, and a 200 reply to code
 * 1 starts a new fetch, so each successful action is followed by a fresh list. onFinish ends the
 * refresh animation after either kind of request.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.OutTransportMenuBean;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter.JieZhanChePiAdapter;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JieZhanJieZhan extends BaseHttpActivity {

    private PTRListView listview; // 列表
    private ArrayList<Map<String, Object>> data; // 列表数据源
    private Map<String, Object> fBean;
    private SunMenuBean menuBean;
    private JieZhanChePiAdapter adapter;
    private HashMap<String, Object> requestMap;

    private ContentItem num;

    @Override
    protected void initView() {
        // The title adds the zcdh value of the gBean extra, so that extra must be present: calling
        // get on a missing one throws.
        setTitleStr("装车单接站-" + ((Map<String, Object>) getIntent().getSerializableExtra("gBean")).get("zcdh"));
        // fBean must be present, because the query and every header field below read from it.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        menuBean= (SunMenuBean) getIntent().getSerializableExtra("menuBean");
        data = new ArrayList<>();

        // 筛选的数据
        requestMap = new HashMap<>();
        // The query is limited to this cargo line's id and sorted by zcdjz. It is built once and
        // reused by every reload.
        requestMap.put("zcdHwId", fBean.get("id"));
        requestMap.put("sortKey", "zcdjz");

        ((MyTextView) findViewById(R.id.chepi_gysm)).setText(LTextUtils.getText(fBean.get("gysName")));
        ((ContentItem) findViewById(R.id.chepi_htbh)).setContent(fBean.get("cghtbh"));
        ((ContentItem) findViewById(R.id.chepi_zds)).setContent(fBean.get("hwZczs"), "吨");
        // Kept as a field because setData rewrites this count after every load.
        num = findViewById(R.id.chepi_num);
        ((ContentItem) findViewById(R.id.chepi_hwgg)).setContent(fBean.get("ggxhm"));
        listview = findViewById(R.id.chepi_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View v, View headerV) {
                // A pull only starts a refresh when the inner list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(),
                        headerV);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jie_zhan_jie_zhan;
    }

    @Override
    protected void onSuccess(int request, String data) {
        // Code 0 is the wagon list. Parse errors are printed and swallowed, which leaves the rows
        // already shown on screen.
        if (request == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getMapList(data, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 1 covers receive, revoke, wagon-number edit and weighing marks alike. A reply other
        // than 200 shows nothing and does not reload.
        if (request == 1 && FastJsonUtils.getJsonCode(data) == 200) {
            ToastUtil.s(context, "操作成功！");
            reloadList();
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            // The response replaces the whole list. This screen has no paging.
            data = (ArrayList<Map<String, Object>>) bean.res;

            // Counts the received wagons. String.valueOf turns a missing isJz into "null", which
            // is not "1", so such rows count as not received. For example, hwZjs 8 with two rows
            // at "1" shows "8节/2节".
            int count = 0;
            for(Map<String, Object> row:data){
                String isJz = String.valueOf(row.get("isJz"));
                if(StringUtil.isNotEmpty(isJz)&&isJz.equals("1"))
                    count++;
            }
            num.setContent(fBean.get("hwZjs") + "节/" + count + "节");
            // The listener and adapter are built only on the first successful load. Later loads
            // only swap the rows in through replaceAll.
            if (adapter == null) {
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops a click that comes too soon after the last one.
                        if (!NoDoubleClick.isNoFast())
                            return;
                        switch (v.getId()) {
                            case R.id.hycp_del:// 接站
                                // The row map is read from the view tag stored under the button's
                                // own id, so the adapter must set that tag.
                                Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.hycp_del);
                                String jz= String.valueOf(bean.get("isJz"));
                                // Acts only if menuBean grants the JieZhan button. A null isJz
                                // becomes "null" and passes this check, but it matches neither
                                // branch below, so nothing is sent.
                                if (ButtonUtil.showButton(menuBean, OutTransportMenuBean.JieZhan) && !StringUtil.isEmpty(jz)) {
                                    // The map is final so the confirm callbacks can capture it. It
                                    // carries the current user id and name from preferences as the
                                    // receiver.
                                    final HashMap<String,Object> map=new HashMap<>();
                                    map.put("id",bean.get("id"));
                                    map.put("cph",bean.get("cph"));
                                    map.put("jzrId",SharedPreferencesUtil.getString("userId"));
                                    map.put("jzrName",SharedPreferencesUtil.getString("name"));
                                    if(jz.equals("0")){//接站
                                        PopUtils.showPop(context, "您确定要接站该车皮吗？", new PopConfirmClick() {
                                            @Override
                                            public void confirmClick() {
                                                postAES(1, AppConst.CGHYZCDHWDETAILUPDATEJZ, map);
                                            }
                                        });
                                    }else if(jz.equals("1")){//撤销
                                        PopUtils.showPop(context, "您确定要撤销吗？", new PopConfirmClick() {
                                            @Override
                                            public void confirmClick() {
                                                // Added inside the revoke callback, so only the
                                                // revoke request carries signJl. The map is new on
                                                // each click.
                                                map.put("signJl","0");
                                                postAES(1, AppConst.CGHYZCDHWDETAILRECALLJZ, map);
                                            }
                                        });
                                    }
                                }
                                break;
                            case R.id.hycp_cyd:// 采样单预约
                                Map<String, Object> cBean = (Map<String, Object>) v.getTag(R.id.hycp_cyd);
                                // Opens the sampling screen with this row as "bean". onResume
                                // reloads the list on return.
                                Intent i = new Intent(context, CaiYangDanYuYan.class);
                                i.putExtra("bean", (Serializable) cBean);
                                startActivity(i);
                                break;
                            case R.id.hycp_edit:// 编辑
                                final Map<String, Object> eBean = (Map<String, Object>) v.getTag(R.id.hycp_edit);
                                // The action depends on the button's current label, which comes
                                // from the adapter. "编辑" opens the number dialog, "标记计量" sends
                                // signJl "1", and "取消标记" sends signJl "0". Any other label does
                                // nothing.
                                String name = ((TextView) v).getText().toString().trim();
                                if(name.equals("编辑")) {
                                    changeCph(eBean);
                                }else if (name.equals("标记计量")){
                                    PopUtils.showPop(context, "您确定要标记计量该车皮吗？", new PopConfirmClick() {
                                        @Override
                                        public void confirmClick() {
                                            HashMap<String,Object> map=new HashMap<>();
                                            map.put("id",eBean.get("id"));
                                            map.put("signJl","1");
                                            postAES(1, AppConst.CGHYZCDHWDETAILUPDATESINGJL, map);
                                        }
                                    });
                                }else if (name.equals("取消标记")){
                                    PopUtils.showPop(context, "您确定要取消标记该车皮吗？", new PopConfirmClick() {
                                        @Override
                                        public void confirmClick() {
                                            HashMap<String,Object> map=new HashMap<>();
                                            map.put("id",eBean.get("id"));
                                            map.put("signJl","0");
                                            postAES(1, AppConst.CGHYZCDHWDETAILUPDATESINGJL, map);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                };
                adapter = new JieZhanChePiAdapter(context, data,menuBean, click);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // Makes the same call as reloadList, since this list has no load-more handler and no
            // further pages.
            listview.loadMoreFinish(false, false);
        }
    }

    // 编辑车皮号
    private void changeCph(Map<String, Object> eBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.change_cph, null);
        // Not cancelable, so only the two dialog buttons close it.
        final AlertDialog builder = new AlertDialog.Builder(context, R.style.inputDialog).setCancelable(false)
                .setView(view).show();
        ContentItem ycph = view.findViewById(R.id.change_cph_ycp);
        final InputLayout xcph = view.findViewById(R.id.change_cph_xcp);
        xcph.requestFocus();
        ycph.setContent(eBean.get("cph"));
        view.findViewById(R.id.quxiao).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                builder.dismiss();
            }
        });
        view.findViewById(R.id.queding).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // An empty new number keeps the dialog open and shows a toast.
                if (StringUtil.isEmpty(xcph.getText())) {
                    ToastUtil.s(context, "请输入新车皮号");
                    return;
                }
                builder.dismiss();
                // 保存新车皮号
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", eBean.get("id"));
                map.put("cph", xcph.getText());
                // Uses request code 1 so that a 200 reply reloads the list with the new number.
                postAES(1, AppConst.CGHYZCDHWDETAILUPDATECPH, map);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // request() is empty, so the list loads only here on each resume and on pull-to-refresh.
        reloadList();
    }

    private void reloadList() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int request) {
        super.onFinish(request);
        // Stops the pull-to-refresh spinner once any request ends, whether it failed or not.
        listview.refreshComplete();
    }

    @Override
    protected void request() {

    }

}
