/*
 * Shows the rows already added to the current record (queried by its thtzdId and isok), totals
 * their hwjs and hwds values, lets each row be removed, and submits the loading. List responses
 * use request code 0, and setData replaces the shared data list, sums it into the two counters and
 * posts it in an SmzcEvent. Row removals use code 1 and reload the list, and the final save uses
 * code 2, after which the host activity closes. In edit mode (QRZCUtils.isEdit) the submit bar is
 * hidden, removals go to EDITXSJLBDSCANZC, and each successful removal also posts a MapEvent. An
 * SmzcAddedEvent from elsewhere triggers a reload.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.MapEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmZCDEvent;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.example.ylInside.warehousing.querenzhuangche.adapter.SmzcAddAdapter;
import com.example.ylInside.warehousing.querenzhuangche.event.SmzcAddedEvent;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.event.SmzcEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已添加界面
 */
public class SmzcAddedFragment extends BaseHttpFragment {
    /**
     * Replaced on every save by the host activity's model list, which is then checked against the
     * models present in data.
     */
    private ArrayList<String> ggxhs = new ArrayList<>();

    /**
     * Built once in initView from fBean; the page number is passed separately to get().
     */
    private HashMap<String, Object> requestBean;
    private PTRListView listview;
    private SmzcAddAdapter adapter;
    private TextView dNum, jNum;

    /**
     * Rows currently shown; replaced by each successful list response and read by save() for the
     * model check.
     */
    private ArrayList<TransportBean> data;
    /**
     * Record passed in the "bean" argument; the click handlers and requests all read it, so it
     * must be set in initView before any of them runs.
     */
    private TransportBean fBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_smzc_added;
    }

    /**
     * Delivered on the main thread by EventBus because the fragment registers in initView; it
     * reloads from page 1.
     */
    public void onEventMainThread(SmzcAddedEvent event) {
        reloadList();
    }

    /**
     * Row button handler: the clicked view must carry its TransportBean as a tag under
     * R.id.smzc_item_button, and the removal result comes back in onSuccess with request code 1.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.smzc_item_button) {
                    TransportBean bean = (TransportBean) v.getTag(R.id.smzc_item_button);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", bean.id);
                    map.put("isok", bean.isok);
                    map.put("thtzdId", fBean.thtzdId);
                    map.put("flag", "0"); //1：新增，0：删除
                    if (QRZCUtils.isEdit(fBean)) {
                        postAES(1, AppConst.EDITXSJLBDSCANZC, map);
                    } else {
                        postAES(1, AppConst.ADDORDELRKDHW, map);
                    }
                }
            }
        }
    };

    @Override
    protected void initView(View v) {
        // The fragment must be created with a Serializable "bean" argument, or every later use of
        // fBean fails.
        fBean = (TransportBean) getArguments().getSerializable("bean");
        // Paired with the unregister in onDestroy; this registration lets onEventMainThread
        // receive SmzcAddedEvent.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestBean = new HashMap<>();
        requestBean.put("thtzdId", fBean.thtzdId);
        requestBean.put("isok", fBean.isok);

        listview = v.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        dNum = v.findViewById(R.id.added_dNum);
        jNum = v.findViewById(R.id.added_jNum);

        // In edit mode the button does nothing; the layout holding it is also hidden below.
        v.findViewById(R.id.added_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {
                    //修改不能保存
                    if (!QRZCUtils.isEdit(fBean)) {
                        save();
                    }
                }
            }
        });

        View l = v.findViewById(R.id.added_submitLayout);

        if (QRZCUtils.isEdit(fBean)) {
            l.setVisibility(View.GONE);
        } else {
            l.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存
     */
    private void save() {
        // jNum holds the hwjs total from setData, or "0" while a reload is pending, so saving is
        // refused until a non-empty list has loaded.
        if (Integer.valueOf(jNum.getText().toString().trim()) == 0) {
            ToastUtil.s(context, "装车卷数不能为0！");
        } else {
            // The fragment must be hosted by SaoMaZhuangCheActivity, or this cast throws.
            ggxhs = ((SaoMaZhuangCheActivity) context).getGgxhs();
            ArrayList<String> defGgxhs = new ArrayList<>();
            ArrayList<String> unGgxhs = new ArrayList<>();
            // When the activity supplies no models, the check is skipped and the save goes
            // straight through.
            if (ggxhs != null && ggxhs.size() != 0) {
                // Collects the distinct ggxhm values of the added rows.
                for (TransportBean bean : data) {
                    if (!defGgxhs.contains(bean.ggxhm)) {
                        defGgxhs.add(bean.ggxhm);
                    }
                }

                // Example: activity models [A, B, C] and added rows with models [A, C] give
                // unGgxhs [B], so the toast lists 【B】 and nothing is saved.
                for (String ggxh : ggxhs) {
                    if (!defGgxhs.contains(ggxh)) {
                        unGgxhs.add(ggxh);
                    }
                }

                //存在未装车型号
                if (unGgxhs.size() != 0) {
                    String ggxhsStr = "";
                    for (String unm : unGgxhs) {
                        ggxhsStr = ggxhsStr + "【" + unm + "】";
                    }
                    ToastUtil.s(context, "存在未装车型号：" + ggxhsStr);
                } else {
                    toSave();
                }
            } else {
                toSave();
            }
        }
    }

    /**
     * Sends the record's header fields plus the displayed roll total as hwjsSj; the response is
     * handled under request code 2.
     */
    private void toSave() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", fBean.id);
        map.put("xslx", fBean.xslx);
        map.put("thtzdId", fBean.thtzdId);
        map.put("ckmc", fBean.scck);
        map.put("ckmcm", fBean.scckm);
        map.put("isok", fBean.isok);
        map.put("hwjsSj", jNum.getText().toString().trim());
        postAES(2, AppConst.SAVEXSJLBDSCANZC, map);
    }

    @Override
    protected void onSuccess(int requestCode, String jsonStr) {
        // For a list response, parse failures are only printed, so the list and counters keep
        // their previous state.
        if (requestCode == 0) {
            try {
                TransportList bean = FastJsonUtils.getList(jsonStr, TransportList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1) {
            // A removal succeeded, so the list and totals are reloaded; in edit mode, listeners
            // are also told through MapEvent.
            if (FastJsonUtils.getJsonCode(jsonStr) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadList();
                if (QRZCUtils.isEdit(fBean)) {
                    EventBus.getDefault().post(new MapEvent());
                }
            }
        }

        if (requestCode == 2) {
            // Save succeeded: ConfirmZCDEvent informs other screens, then the host activity is
            // finished.
            if (FastJsonUtils.getJsonCode(jsonStr) == 200) {
                ToastUtil.s(context, "装车成功!");
                EventBus.getDefault().post(new ConfirmZCDEvent());
                context.finish();
            }
        }
    }

    /**
     * Each successful response replaces data wholesale; the adapter is created once, in mode 1, on
     * the first response and refilled afterwards.
     */
    private void setData(TransportList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            if (adapter == null) {
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new SmzcAddAdapter(context, data, myClick, 1);
                listview.setAdapter(adapter);
            } else {
                data = (ArrayList<TransportBean>) bean.res;
                adapter.replaceAll(data);
            }
            listview.loadMoreFinish(false, false);

            // Totals over all rows: for example, hwjs values 2 and 3 with hwds 1.5 and 2.25 show
            // jNum "5" and dNum "3.75"; BigDecimal keeps the sum in exact decimal arithmetic.
            int jsNum = 0;
            BigDecimal dNum = new BigDecimal(0);
            for (TransportBean bean1 : data) {
                jsNum = jsNum + bean1.hwjs;
                dNum = new BigDecimal(bean1.hwds).add(dNum);
            }
            jNum.setText(String.valueOf(jsNum));
            // this.dNum is needed because the local BigDecimal named dNum shadows the field.
            this.dNum.setText(String.valueOf(dNum));

            // Publishes the current rows to SmzcEvent subscribers after every successful load.
            SmzcEvent event = new SmzcEvent();
            event.data = data;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void request() {
        // A hidden fragment skips the load; a visible one reloads from page 1.
        if (this.isHidden()) {
        } else {
            reloadList();
        }
    }

    private int page = 1;

    /**
     * Resets to page 1 and shows zero totals until the response arrives in setData.
     */
    private void reloadList() {
        page = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
        dNum.setText("0");
        jNum.setText("0");
    }

    /**
     * Requests the next page; the response goes through request code 0 and setData like a reload.
     */
    private void loadMore() {
        page = page + 1;
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
    }

    /**
     * Ends the pull-to-refresh indicator after every request, including removals and saves.
     */
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
