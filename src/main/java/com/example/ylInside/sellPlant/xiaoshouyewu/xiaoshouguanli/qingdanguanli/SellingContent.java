/*
 * Shows the plan entries of one goods type, passed in as the "bean" extra, as one row per
 * customer, and lets each entry be edited, marked urgent or removed. request() fetches the list
 * under code 0 with the filters in requestMap, and onSuccess hands the reply to setData, which
 * groups the entries and fills the adapter. Each of the edit dialog's three server actions posts
 * under code 1; a 200 reply reloads the list and posts RefreshNumEvent. The place picker runs in
 * another screen and returns a DictionaryEvent, which writes into the sfdd and sfddBean fields
 * shared with the open dialog.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.adapter.HeTongContentAdapter;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiList;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.view.SelectLayout;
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
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SellingContent extends BaseHttpActivity {

    /**
     * Pull-to-refresh list; its inner list view decides whether a pull may start.
     */
    private PTRListView listView;

    /**
     * The goods-type row this screen was opened for; its hwlx sets the title and the "index"
     * filter, and it is handed on to AddJiHuaDanActivity.
     */
    private QingDanGuanLiBean fBean;
    /**
     * Query parameters reused by every list fetch; initView sets the base filters once and the
     * search box swaps one search key in and out.
     */
    private HashMap<String, Object> requestMap;

    /**
     * Code 0 is the list fetch; code 1 is any of the dialog's update, urgent-flag or remove posts.
     * A list parse failure is only printed, so the rows already shown stay.
     */
    @Override
    protected void onSuccess(int requestcode, String response) {
        if (requestcode == 0) try {
            QingDanGuanLiList res = FastJsonUtils.getList(response, QingDanGuanLiList.class);
            if (res.isSuccess()) setData(res.res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestcode == 1) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "操作成功");
                // Lets other subscribers to RefreshNumEvent, such as XiaoShouZhong, refetch their
                // counts.
                EventBus.getDefault().post(new RefreshNumEvent());
                request();
            }
        }
    }

    /**
     * Builds one row per khmcId. The first entry seen for an id is deep-copied to serve as the
     * row, so the row's totals and hetong list grow without changing the entry itself; that entry
     * and each later one with the same id go into hetong. LinkedHashMap keeps rows in first-seen
     * order: entries for K1, K2, K1 give rows K1 then K2, with K1 holding two entries and its
     * appZcs raised by both entries' zcs.
     */
    private void setData(List<QingDanGuanLiBean> res) {
        isNull(res);
        // Group the entries by customer, summing the car counts per customer
        Map<String, QingDanGuanLiBean> reMap = new LinkedHashMap<>();
        for (QingDanGuanLiBean bean : res) {
            QingDanGuanLiBean bean2 = reMap.get(bean.khmcId);
            if (bean2 == null) {
                bean2 = FastJsonUtils.deepCopyByJson(bean, QingDanGuanLiBean.class);
                bean2.hetong.add(bean);
                bean2.appZcs += bean.zcs;
                bean2.appWcs += bean.wccs;
                reMap.put(bean.khmcId, bean2);
            } else {
                bean2.appZcs += bean.zcs;
                bean2.appWcs += bean.wccs;
                bean2.hetong.add(bean);
            }
        }
        ArrayList<QingDanGuanLiBean> list = new ArrayList<>(reMap.values());
        // The adapter and its click listener are built on the first load only; later loads swap
        // the rows in place.
        if (adapter == null) {
            adapter = new HeTongContentAdapter(context, list, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    switch (v.getId()) {
                        case R.id.hw_content_edit:
                            // The edit button's tag carries the entry to edit.
                            showPop((QingDanGuanLiBean) v.getTag(R.id.hw_content_edit));
                            break;
                    }
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(list);
        }
        listView.loadMoreFinish(false, false);
    }

    private HeTongContentAdapter adapter;

    /**
     * Opens a modal editor for one entry. Because setCancelable(false) is set, back and outside
     * taps do nothing, and only close, save, remove or the urgent toggle dismiss it. Each server
     * action dismisses first and posts under code 1, so a success reloads the list.
     */
    private void showPop(QingDanGuanLiBean editBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.xsz_hetong_edit, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(false).setView(view).show();

        ((ContentItem) view.findViewById(R.id.xsz_htedit_ggxh)).setContent(editBean.ggxhm);
        ((ContentItem) view.findViewById(R.id.xsz_htedit_xcdd)).setContent(editBean.xcddm);

        TextView setJiaJi = view.findViewById(R.id.xsz_htedit_setjiaji);
        // isjj "1" means currently urgent; any other value, null included, counts as not urgent,
        // so the button offers to set it.
        setJiaJi.setText(StringUtil.isNotEmpty(editBean.isjj) && editBean.isjj.equals("1") ? "取消加急" : "设置加急");
        setJiaJi.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("id", editBean.id);
                // Sends the opposite flag: "1" becomes "0", and anything else becomes "1".
                map.put("isjj", StringUtil.isNotEmpty(editBean.isjj) && editBean.isjj.equals("1") ? "0" : "1");
                postAES(1, AppConst.UPDATEJJ, map);
            }
        });

        final InputLayout jhjs = view.findViewById(R.id.xsz_htedit_jhjs);
        jhjs.setText(editBean.jhjs);
        jhjs.setContentFocus();

        final InputLayout zcs = view.findViewById(R.id.xsz_htedit_zcs);
        zcs.setText(editBean.zcs);

        // Kept in a field so the DictionaryEvent handler can write the picked place into this
        // dialog.
        sfdd = view.findViewById(R.id.xsz_htedit_sfdd);
        // Shows the entry's current place name. sfddBean is cleared here, so save sends a place
        // only when one was picked while this dialog is open.
        sfdd.setText(editBean.sfddm);
        sfddBean = null;
        sfdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker result comes back through onEventMainThread(DictionaryEvent) with
                // type "sfdd".
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "sfdd");
                bean.dicMap.put("parentId", "0");
                openDicActivity("收发地点", "sfdd", bean);
            }
        });

        final InputLayout shbz = view.findViewById(R.id.xsz_htedit_shbz);
        shbz.setText(editBean.shbz);

        view.findViewById(R.id.xsz_htedit_remove).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Asks for confirmation before posting the removal by id.
                PopUtils.showPop(context, "您确定要移除该计划单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        dialog.dismiss();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", editBean.id);
                        postAES(1, AppConst.DELXSXSQDXSJHHW, map);
                    }
                });
            }
        });
        view.findViewById(R.id.xsz_htedit_save).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run in order and stop at the first empty field. The place check reads the
                // displayed text, which starts filled from sfddm, so it passes even when no new
                // place was picked.
                if (StringUtil.isEmpty(jhjs.getText()))
                    ToastUtil.s(context, "请输入计划卷数");
                else if (StringUtil.isEmpty(zcs.getText()))
                    ToastUtil.s(context, "请输入总车数");
                else if (StringUtil.isEmpty(sfdd.getText()))
                    ToastUtil.s(context, "请选择收发地点");
                else {
                    dialog.dismiss();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("jhjs", jhjs.getText());
                    map.put("zcs", zcs.getText());
                    if (sfddBean != null) {
                        map.put("sfdd", sfddBean.code);
                        map.put("sfddm", sfddBean.text);
                    }
                    // The remark is sent even when empty; only the two place keys are optional.
                    map.put("shbz", shbz.getText());
                    map.put("id", editBean.id);
                    postAES(1, AppConst.UPDATEXSXSQDXSJHHWBYID, map);
                }
            }
        });

        // Close drops the edits without sending a request.
        view.findViewById(R.id.xsz_htedit_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Place field of the open dialog; showPop rebinds it each time it runs.
     */
    private SelectLayout sfdd;
    /**
     * Last picked place. showPop resets it to null, so this initial empty instance is replaced
     * before any save can read it.
     */
    private DictionaryBean sfddBean = new DictionaryBean();

    /**
     * Ignores events without a type or with an empty list, and takes only the first item. Types
     * other than "sfdd" fall through the switch unchanged.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) return;
        switch (event.type) {
            case "sfdd":
                sfddBean = event.dicList.get(0);
                sfdd.setText(sfddBean.text);
                break;
        }
    }

    /**
     * Reloads the list whenever a RefreshNumEvent is posted.
     */
    public void onEventMainThread(RefreshNumEvent e) {
        request();
    }

    /**
     * Fetches the list under code 0 with the current requestMap. Pull-to-refresh, search,
     * RefreshNumEvent and successful code 1 replies all call this.
     */
    @Override
    protected void request() {
        get(0, AppConst.XSXSQDXSJHHWGETXSZQDS, requestMap);
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; both event handlers depend on it.
        EventBus.getDefault().register(this);
        // Supplied by the caller as a serializable extra, e.g. by XiaoShouZhong's row click.
        fBean = (QingDanGuanLiBean) getIntent().getSerializableExtra("bean");
        setTitleStr(CyhwUtils.getCheJianName(fBean.hwlx));

        requestMap = new HashMap<>();
        // index selects the goods type; status and flag are fixed for this screen.
        requestMap.put("index", fBean.hwlx);
        requestMap.put("status", "1");
        requestMap.put("flag", "1");

        listView = findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });

        ArrayList<String> list = new ArrayList<>();
        list.add("规格型号");
        list.add("客户名称");

        ChooseSearch search = findViewById(R.id.search_search);
        search.toSearch(context, "请输入规格型号", list, new DoChooseSearch() {
            @Override
            public void doSearch(String key, String type) {
                // Only one search key is active at a time: choosing one type removes the other
                // type's key before the fetch. An empty key is still sent as it is.
                if (type.equals("规格型号")) {
                    requestMap.remove("khmcName");
                    requestMap.put("ggxhm", key);
                } else if (type.equals("客户名称")) {
                    requestMap.remove("ggxhm");
                    requestMap.put("khmcName", key);
                }
                request();
            }
        });

        // Hands the same goods-type bean on to the add screen.
        initRightView("添加计划", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, AddJiHuaDanActivity.class);
                intent.putExtra("bean", fBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onFinish(int requestcode) {
        super.onFinish(requestcode);
        listView.refreshComplete(); // 取消下拉框
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }
}
