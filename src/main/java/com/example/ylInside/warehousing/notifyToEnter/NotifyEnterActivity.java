/*
 * Shows the user's delivery groups waiting to be notified for factory entry, and lets the user
 * send a notice for a number of cars against one row. onResume loads the list (task 1), which is
 * grouped and filtered in setData. setData then starts the car-count poll (task 0), and refreshNum
 * uses that count response to work out each row's available cars in xhNum. A notify tap checks the
 * row (task 2), opens the input dialog and submits (task 3), while the stock (task 5) and
 * transport-unit (task 4) taps open read-only popups. All responses arrive in onSuccess, keyed by
 * the request code passed to get or postAES.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformAdapter;
import com.example.ylInside.warehousing.notifyToEnter.adapter.KuCunAdapter;
import com.example.ylInside.warehousing.notifyToEnter.adapter.YSDWAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.Areas;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformSecBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.YSDWBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;
import com.dorverix.lyklibrary.view.search.DoSearchHead;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotifyEnterActivity extends BaseHttpActivity implements View.OnClickListener {

    /**
     * Header counters filled from the count response by initCarNum.
     */
    private MyTextView lodingNum, notifiedNum, onNum, allNum;

    private PTRListView informList;

    /**
     * Shared query for the list request: always holds userId, plus optional xcddm and hwmc filters
     * set by the search bar.
     */
    private HashMap<String, Object> bean;

    /**
     * Groups currently shown; replaced by setData and updated in place by refreshNum.
     */
    private ArrayList<InformBean> data;

    /**
     * Latest count response; refreshNum reads its list and xsjh_ysdw_list to compute per-row car
     * numbers.
     */
    private InformBean numBean;

    private InformAdapter adapter;

    /**
     * dialog is the notify input dialog that task 3 dismisses on success; resDialog is the success
     * popup.
     */
    private AlertDialog dialog, resDialog;

    /**
     * Optional dictionary entry from the launching intent; its text prefixes the title and its
     * code and text go into the notice as zcdd and zcddm.
     */
    private DictionaryBean fBean;

    /**
     * Row picked by the last notify tap; tasks 2 and 3 and the input dialog all read it, so it
     * must be set before CHECKNOTIFIED is sent.
     */
    private InformBean informBean;

    /**
     * Group picked by the last stock tap; the stock response is merged into its rows.
     */
    private InformBean kuCunBean;

    /**
     * 20-second timer that re-requests the counts when it runs out, giving a repeating poll.
     */
    private AutoCount autoCount;

    /**
     * Toggle button; its current text decides in setData whether finished groups are dropped.
     */
    private TextView rightView;

    private ArrayList<String> xcdds;

    private String confirmStr = "0";

    /**
     * False while a notice submission (task 3) is in flight; reset by its success or by onFailure
     * so the dialog buttons work again.
     */
    private boolean canClick = true;

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Task 0: car counts from the poll; the header is updated and then the available-car
        // numbers are recomputed.
        if (requestCode == 0) {
            try {
                numBean = FastJsonUtils.getDataBean(result, InformBean.class);
                if (numBean.isSuccess()) {
                    initCarNum(numBean);
                    refreshNum();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            try {
                InformListBean bean = FastJsonUtils.getList(result, InformListBean.class);
                if (bean.isSuccess()) {
                    // Rows arrive flat; a LinkedHashMap keyed by xshtbh9 merges rows of the same
                    // contract into one group and keeps first-seen order. The first row's contract
                    // fields become the group header, and every row, including the first, is added
                    // to its ggxhList.
                    Map<String, InformBean> map = new LinkedHashMap<String, InformBean>();
                    for (InformBean info : bean.res) {
                        InformBean inform = map.get(info.xshtbh9);
                        if (inform == null) {
                            InformBean newInform = new InformBean();
                            newInform.xshtId = info.xshtId;
                            newInform.xshtbh9 = info.xshtbh9;
                            newInform.khmcName = info.khmcName;
                            newInform.xshtbh = info.xshtbh;
                            newInform.hwlxm = info.hwlxm;
                            newInform.hwmcm = info.hwmcm;
                            newInform.ggxhList.add(info);
                            map.put(info.xshtbh9, newInform);
                        } else {
                            inform.ggxhList.add(info);
                        }
                    }
                    setData(new ArrayList<InformBean>(map.values()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Task 2: result of checking the selected row. Type "100" opens the car-count input
        // dialog, and type "200" hands the row to InformForOther instead.
        if (requestCode == 2) {
            try {
                InformBean bean = FastJsonUtils.getDataBean(result, InformBean.class);
                if (bean.isSuccess()) {
                    if (bean.type.equals("100")) {
                        showNotifiedDialog(bean);
                    } else if (bean.type.equals("200")) {
                        Intent intent = new Intent(context, InformForOther.class);
                        intent.putExtra("bean", informBean);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Task 3: notice submission. canClick is restored first so both outcomes unlock the
        // dialog.
        if (requestCode == 3) {
            canClick = true;
            try {
                InformBean bean = FastJsonUtils.getDataBean(result, InformBean.class);
                if (bean.isSuccess()) {
                    // Type "0" means the notice was refused; the limit is shown inside the
                    // still-open dialog. Type "1" means it succeeded: the poll is stopped before
                    // loadInformList, whose setData restarts it.
                    if (bean.type.equals("0")) {
                        ShowOutOf(bean);
                    } else if (bean.type.equals("1")) {
                        ShowNotified(bean);
                        autoCount.cancel();
                        loadInformList();
                        KeyBordsUtils.hintTKKeyBoard(dialog, context);
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Task 4: transport units for a contract; an empty result only shows a toast.
        if (requestCode == 4) {
            try {
                InformListBean bean = FastJsonUtils.getList(result, InformListBean.class);
                if (bean.isSuccess()) {
                    if (bean.res == null || bean.res.size() == 0) {
                        ToastUtil.s(context, "暂无相关运输企业");
                    } else {
                        showYSDW(bean.res);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Task 5: stock figures for the group saved in kuCunBean by the stock tap.
        if (requestCode == 5) {
            try {
                InformListBean bean = FastJsonUtils.getList(result, InformListBean.class);
                if (bean.isSuccess()) {
                    if (kuCunBean.ggxhList == null || kuCunBean.ggxhList.size() == 0) {
                        ToastUtil.s(context, "暂无库存信息");
                    } else {
                        showKuCun(bean.res);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read-only popup listing transport units; the close button dismisses it and it is also
     * cancelable.
     */
    private void showYSDW(List<InformBean> res) {
        View view = LayoutInflater.from(context).inflate(R.layout.ysdw_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(true).setView(view).show();
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView ysdwList = view.findViewById(R.id.ysdwList);
        ysdwList.setAdapter(new YSDWAdapter(context, (ArrayList<InformBean>) res));
    }

    /**
     * Copies hwjs and hwds onto each group row from the first response row with the same ggxhm;
     * rows without a match keep their old values. The popup reuses the transport-unit layout with
     * its title set to stock.
     */
    private void showKuCun(List<InformBean> res) {
        for (InformBean bean1 : kuCunBean.ggxhList) {
            for (InformBean bean2 : res) {
                if (bean2.ggxhm.equals(bean1.ggxhm)) {
                    bean1.hwjs = bean2.hwjs;
                    bean1.hwds = bean2.hwds;
                    break;
                }
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ysdw_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(true).setView(view).show();
        ((MyTextView) view.findViewById(R.id.poptv1)).setText("库存");
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView ysdwList = view.findViewById(R.id.ysdwList);
        ysdwList.setAdapter(new KuCunAdapter(context, kuCunBean.ggxhList));

    }


    @Override
    protected void onFailure(int TASKID) {
        super.onFailure(TASKID);
        if (TASKID == 3) {
            canClick = true;
        }
    }

    /**
     * Remaining allowed cars are zcs minus ytzcs, clamped at zero. For example zcs 10 and ytzcs 12
     * give -2, shown as 0 with the all-notified message; zcs 10 and ytzcs 7 give 3. The message
     * goes into the input dialog's hint area only while that dialog is showing.
     */
    private void ShowOutOf(InformBean bean) {
        String zcs = String.valueOf(bean.zcs);
        String ytzcs = String.valueOf(bean.ytzcs);
        int n1 = Integer.valueOf(zcs);
        int n2 = Integer.valueOf(ytzcs);
        int res = n1 - n2;
        String number = String.valueOf(res <= 0 ? 0 : res);

        if (dialog != null && dialog.isShowing()) {
            tishiView.setVisibility(View.VISIBLE);
            if (number.equals("0")) {
                content.setText("提醒:合同【总车辆数】全部通知完成");
            } else {
                content.setText("提醒:允许最大通知车数【" + number + "】");

            }
        }
    }


    /**
     * Success popup showing tzcs from the response, or 0 when it is empty.
     */
    private void ShowNotified(InformBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.notified_success, null, false);
        resDialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(true).setView(view).show();
        MyTextView sucessNum = view.findViewById(R.id.sucessNum);
        sucessNum.setText(StringUtil.isNotEmpty(bean.tzcs) ? bean.tzcs : "0");
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resDialog.dismiss();
            }
        });
    }

    /**
     * content, confirmNum and tishiView point into the most recent input dialog and are rebound
     * each time showNotifiedDialog runs.
     */
    private TextView content;

    private EditText confirmNum;

    private View tishiView;

    /**
     * Builds the non-cancelable input dialog. Most labels come from the selected row informBean;
     * the already-notified count and cyhw come from the check response passed in.
     */
    private void showNotifiedDialog(final InformBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.notified_dialog, null, false);
        dialog = new AlertDialog.Builder(context, R.style.inputDialog).setCancelable(false).setView(view).show();
        ((TextView) view.findViewById(R.id.khmc)).setText(informBean.khmcName);
        ((TextView) view.findViewById(R.id.ggxh)).setText(LTextUtils.getText(informBean.ggxhm));
        ((TextView) view.findViewById(R.id.xsbh)).setText(LTextUtils.getText(informBean.xshtbh));
        ((ContentItem) view.findViewById(R.id.jhjs)).setContent(informBean.jhjs, "卷");
        ((TextView) view.findViewById(R.id.notifiedNum)).setText(StringUtil.isNotEmpty(bean.ytz) ? "已通知" + bean.ytz : "已通知0");
        ((TextView) view.findViewById(R.id.onNum)).setText(StringUtil.isNotEmpty(informBean.wccs) ? "已装车" + informBean.wccs : "已装车0");
        ((TextView) view.findViewById(R.id.allNum)).setText(StringUtil.isNotEmpty(informBean.zcs) ? "总车数" + informBean.zcs : "总车数0");
        ((TextView) view.findViewById(R.id.bz)).setText(LTextUtils.getText(informBean.shbz));
        tishiView = view.findViewById(R.id.tishiView);
        content = view.findViewById(R.id.content);
        confirmNum = view.findViewById(R.id.confirmNum);
        confirmNum.requestFocus();
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second submission while task 3 is pending.
                if (!canClick) {
                    ToastUtil.s(context, "请稍后...");
                    return;
                }
                // Rejects empty input and any text starting with "0", so "0" and "05" both fail
                // before they are parsed.
                if (StringUtil.isEmpty(confirmNum.getText().toString().trim()) || confirmNum.getText().toString().trim().startsWith("0")) {
                    tishiView.setVisibility(View.VISIBLE);
                    content.setText("提醒:输入车数格式不正确");
                } else {
                    // Checks run in order: at most 20 cars per notice, then at most xhNum, the
                    // available count computed by refreshNum. For example, with xhNum "8", input
                    // 12 passes the first check but fails the second.
                    if(Integer.valueOf(confirmNum.getText().toString().trim()) > 20){
                        tishiView.setVisibility(View.VISIBLE);
                        content.setText("提醒:单次最大通知车数为【20】");
                    } else if (StringUtil.isNotEmpty(informBean.xhNum) && Integer.valueOf(confirmNum.getText().toString().trim()) > Integer.valueOf(informBean.xhNum)) {
                        tishiView.setVisibility(View.VISIBLE);
                        content.setText("提醒:通知车数大于待进厂车数【" + informBean.xhNum + "】");
                    } else if (NoDoubleClick.isNoFast()) {
                        // Lock is taken before the request is sent so a fast second tap cannot
                        // post twice.
                        canClick = false;
                        InformBean bean1 = new InformBean();
                        bean1.ggxhm = informBean.ggxhm;
                        bean1.ggxh = informBean.ggxh;
                        bean1.hwmc = informBean.hwmc;
                        bean1.hwmcm = informBean.hwmcm;
                        bean1.sfdd = informBean.sfdd;
                        bean1.sfddm = informBean.sfddm;
                        bean1.shbz = informBean.shbz;
                        bean1.xsqdId = informBean.xsqdId;
                        bean1.xshtbh9 = informBean.xshtbh9;
                        bean1.xsXsjhHwId = informBean.xsXsjhHwId;
                        bean1.xshtId = informBean.xshtId;
                        // The row's own id is sent as xsXsqdXshwId, the same value sent with the
                        // check request.
                        bean1.xsXsqdXshwId = informBean.id;
                        bean1.xcddm = informBean.xcddm;
                        bean1.xcdd = informBean.xcdd;
                        bean1.jhjs = informBean.jhjs;
                        bean1.tsyq = informBean.tsyq;
                        bean1.tsyqm = informBean.tsyqm;
                        bean1.cyhw = bean.cyhw;
                        // Without a dictionary entry carrying text, both load-place fields are
                        // sent as empty strings.
                        if (fBean != null && StringUtil.isNotEmpty(fBean.text)) {
                            bean1.zcdd = fBean.code;
                            bean1.zcddm = fBean.text;
                        } else {
                            bean1.zcdd = "";
                            bean1.zcddm = "";
                        }
                        bean1.userId = SharedPreferencesUtil.getString("userId");
                        bean1.userName = SharedPreferencesUtil.getString("name");
                        bean1.num = confirmNum.getText().toString().trim();
                        postAES(3, AppConst.NOTICEJC, bean1);
                        confirmStr = confirmNum.getText().toString().trim();
                    }
                }
            }
        });
        view.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is also refused during a pending submission; otherwise it closes the
                // dialog and reloads the list.
                if (NoDoubleClick.isNoFast()) {
                    if (!canClick) {
                        ToastUtil.s(context, "请稍后...");
                        return;
                    }
                    dialog.dismiss();
                    loadInformList();
                }
            }
        });
    }


    /**
     * Missing counts are shown as 0.
     */
    private void initCarNum(InformBean bean) {
        lodingNum.setText(StringUtil.isNotEmpty(bean.djc) ? bean.djc : "0");
        notifiedNum.setText(StringUtil.isNotEmpty(bean.ytz) ? bean.ytz : "0");
        onNum.setText(StringUtil.isNotEmpty(bean.yzc) ? bean.yzc : "0");
        allNum.setText(StringUtil.isNotEmpty(bean.zcs) ? bean.zcs : "0");

    }

    /**
     * Computes xhNum, the cars available for each row, once both the count response and the list
     * are present. When the count response has no areas, every row gets 0.
     */
    protected void refreshNum() {
        if (numBean != null && data != null) {
            if (numBean.list.size() == 0) {
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).ggxhList.size(); j++) {
                        data.get(i).ggxhList.get(j).xhNum = "0";
                    }
                }
            } else {

                // Each group takes the transport units of the xsjh_ysdw_list entry whose XSJH_ID
                // equals its xshtId; a group with no matching entry keeps an emptied list.
                for (InformBean bean : data) {
                    bean.ysdwList.clear();
                    for (InformSecBean secBean : numBean.xsjh_ysdw_list) {
                        if (secBean.XSJH_ID.equals(bean.xshtId)) {
                            bean.ysdwList = secBean.YSDWS;
                            break;
                        }
                    }

                }

                // A group without transport units gets 0 on every row.
                for (InformBean beans : data) {
                    if (beans.ysdwList == null || beans.ysdwList.size() == 0) {
                        for (InformBean bean : beans.ggxhList) {
                            bean.xhNum = "0";
                        }
                    } else {
                        for (InformBean bean : beans.ggxhList) {
                            // "999" entries are matched against the customer name instead of the unloading place
                            if (StringUtil.isNotEmpty(bean.xcdd) && bean.xcdd.equals("999")) {
                                // For each transport unit, only the first area entry with the same
                                // ysdwId and the customer name is added. For example, with units A
                                // and B and areas (A, name, 3), (B, name, 2), (A, name, 4), the
                                // sum is 3+2 = 5.
                                int sum = 0;
                                for (YSDWBean bean1 : beans.ysdwList) {
                                    for (Areas areas : numBean.list) {
                                        if (areas.ysdwId.equals(bean1.ysdwId) && bean.khmcName.equals(areas.text)) {
                                            sum += Integer.valueOf(areas.num);
                                            break;
                                        }
                                    }
                                }
                                bean.xhNum = String.valueOf(sum);
                            } else {
                                // Same sum as above, but matched on the row's xcdd. With areas (A,
                                // X, 3), (B, X, 2), (A, Y, 5), a row with xcdd X over units A and
                                // B gets 5.
                                int sum = 0;
                                for (YSDWBean bean1 : beans.ysdwList) {
                                    for (Areas areas : numBean.list) {
                                        if (areas.ysdwId.equals(bean1.ysdwId) && bean.xcdd != null && bean.xcdd.equals(areas.text)) {
                                            sum += Integer.valueOf(areas.num);
                                            break;
                                        }
                                    }
                                }
                                bean.xhNum = String.valueOf(sum);
                            }
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.replaceAll(data);
            }
        }
    }

    /**
     * The list is reloaded each time the screen returns to the foreground, and that reload
     * restarts the count poll.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadInformList();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoCount != null) {
            autoCount.cancel();
        }
    }

    @Override
    protected void initView() {
        // The search options, query map and data list are created before initview, because
        // initview hands xcdds to the search bar and its listeners write into bean.
        fBean = (DictionaryBean) getIntent().getSerializableExtra("bean");
        if (fBean != null && StringUtil.isNotEmpty(fBean.text)) {
            setTitleStr(fBean.text + "通知进厂");
        } else {
            setTitleStr("通知进厂");
        }

        // The first option clears the place filter; any other option is sent as xcddm.
        xcdds = new ArrayList<>();
        xcdds.add("全部");
        xcdds.add("天津");
        xcdds.add("唐山");
        xcdds.add("港口");
        xcdds.add("任丘");
        xcdds.add("自提");


        data = new ArrayList<>();
        bean = new HashMap<>();
        bean.put("userId", SharedPreferencesUtil.getString("userId"));
        initview();
        rightView = getRightView("屏蔽已完成",
                new NoFastClickListener() {

                    @Override
                    protected void onNoFastClick(View v) {
                        if (rightView.getText().toString().trim().equals("屏蔽已完成")) {
                            rightView.setText("显示已完成");
                        } else {
                            rightView.setText("屏蔽已完成");
                        }
                        loadInformList();
                    }


                });
    }

    /**
     * Binds the header counters and the list, and wires the search bar and pull-to-refresh. It
     * also creates the poll timer, which must exist before the first setData calls cancel on it.
     */
    private void initview() {
        View carNum = findViewById(R.id.carNumLayout);
        lodingNum = carNum.findViewById(R.id.lodingNum);
        notifiedNum = carNum.findViewById(R.id.notifiedNum);
        onNum = carNum.findViewById(R.id.onNum);
        allNum = carNum.findViewById(R.id.allNum);
        informList = findViewById(R.id.informList);
        carNum.findViewById(R.id.loading).setOnClickListener(this);
        carNum.findViewById(R.id.notified).setOnClickListener(this);
        carNum.findViewById(R.id.onCar).setOnClickListener(this);
        ChooseSearch informSearch = findViewById(R.id.informSearch);
        informSearch.toSearch(context, "请输入您要搜索的内容", xcdds, new DoSearchHead() {
                    @Override
                    public void searchHead(String str) {
                        if (str.equals("全部")) {
                            bean.remove("xcddm");
                        } else {
                            bean.put("xcddm", str);
                        }
                        loadInformList();
                    }
                }, new DoChooseSearch() {
                    @Override
                    public void doSearch(String content, String search) {
                        // The search text is uppercased before it is sent as hwmc.
                        bean.put("hwmc", content.toUpperCase());
                        KeyBordsUtils.hintKeyBoard(context);
                        loadInformList();
                    }
                }
        );
        autoCount = new AutoCount(20 * 1000, 1000);

        informList.setDividerHeight(0);
        informList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, informList
                        .getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadInformList();
            }

        });
    }

    /**
     * Reloads the car counts each time the countdown finishes.
     */
    class AutoCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public AutoCount(long millisInFuture, long countDownInterval) {
            // Superclass call that stores the duration and tick interval used by start().
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            getCarNum();
        }
    }

    /**
     * While the toggle still shows its initial label, every group is kept. After one tap, a group
     * is dropped when all of its rows have wccs equal to zcs; for example, 3 rows with 3 finished
     * are removed, while 3 rows with 2 finished are kept.
     */
    private void setData(ArrayList<InformBean> data) {
        this.data.clear();
        if (!rightView.getText().toString().trim().equals("屏蔽已完成")) {
            for (InformBean bean : data) {
                bean.hideFinish = true;
                for (InformBean bean1 : bean.ggxhList) {
                    if (bean1.wccs.equals(bean1.zcs)) {
                        bean.finishNum = bean.finishNum + 1;
                    }
                }
                if (bean.ggxhList.size() != bean.finishNum) {
                    this.data.add(bean);
                }

            }
        } else {
            this.data = data;
        }
        // The adapter is created on the first call and refilled on later ones, with myClick
        // handling the row buttons.
        isNull(this.data);
        if (adapter == null) {
            adapter = new InformAdapter(context, this.data, myClick, 0);
            informList.setAdapter(adapter);
        } else {
            adapter.replaceAll(this.data);
        }
        // The running countdown is cancelled before getCarNum starts it again, and the fresh
        // counts recompute xhNum for the new data.
        autoCount.cancel();
        getCarNum();
    }


    /**
     * Row buttons carry their bean as a tag under their own id; each case reads that tag and sends
     * the matching request.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.seeKuCun:
                        kuCunBean = (InformBean) v.getTag(R.id.seeKuCun);
                        // Joins the ggxh of every row except those whose ggxhm marks non-standard
                        // goods, then trims the trailing comma: rows a and b give "a,b". When no
                        // row qualifies, the stock request is sent without ggxhs.
                        String str = "";
                        for (InformBean bean : kuCunBean.ggxhList) {
                            if (!bean.ggxhm.equals("非正品")) {
                                str += bean.ggxh + ",";
                            }
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        if (StringUtil.isNotEmpty(str)) {
                            map.put("ggxhs", str.substring(0, str.length() - 1));
                        }
                        get(5, AppConst.GETSTOREFORAPPTZJC, map);

                        break;
                    case R.id.ysdwList:
                        InformBean ysdwBean = (InformBean) v.getTag(R.id.ysdwList);
                        HashMap<String, Object> map1 = new HashMap<>();
                        map1.put("xshtId", ysdwBean.xshtId);
                        get(4, AppConst.LOADYSDW, map1);
                        break;
                    case R.id.notified:
                        informBean = (InformBean) v.getTag(R.id.notified);
                        // A row with no available cars, empty or "0", sends no check request.
                        if (StringUtil.isEmpty(informBean.xhNum) || informBean.xhNum.equals("0")) {
                            ToastUtil.s(context, "暂无可用车辆");
                        } else {
                            HashMap<String, Object> bean = new HashMap<>();
                            bean.put("hwlx", informBean.hwlx);
                            bean.put("userId", SharedPreferencesUtil.getString("userId"));
                            bean.put("xsXsqdXshwId", informBean.id);
                            get(2, AppConst.CHECKNOTIFIED, bean);
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (NoDoubleClick.isNoFast()) {
            switch (v.getId()) {
                case R.id.loading:
                    openActivity(LoadingCarActivity.class);
                    break;
                case R.id.notified:
                    Intent iNotified = new Intent(context, NotifiedCarActivity.class);
                    iNotified.putExtra("bean", fBean);
                    iNotified.putExtra("type", "1");
                    startActivity(iNotified);
                    break;
                case R.id.onCar:
                    Intent iOut = new Intent(context, NotifiedCarActivity.class);
                    iOut.putExtra("bean", fBean);
                    iOut.putExtra("type", "2");
                    startActivity(iOut);
                    break;
            }
        }
    }


    /**
     * Resets the list's load-more state, then requests the list with the shared query.
     */
    private void loadInformList() {
        informList.loadMoreFinish(false, false);
        get(1, AppConst.INFORMLIST, bean);
    }

    @Override
    protected void onFinish(int TASKID) {
        super.onFinish(TASKID);
        informList.refreshComplete();
    }


    /**
     * Restarts the 20-second countdown, then requests the counts without a loading indicator; the
     * result arrives as task 0.
     */
    private void getCarNum() {
        autoCount.start();
        HashMap<String, Object> bean = new HashMap<>();
        bean.put("userId", SharedPreferencesUtil.getString("userId"));
        getNoLoading(0, AppConst.GETINFORMCOUNT, bean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoCount != null) {
            autoCount.cancel();
        }
        if (dialog != null) {
            dialog = null;
        }

        if (resDialog != null) {
            resDialog = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.inform_loading_layout;
    }

    @Override
    protected void request() {

    }
}
