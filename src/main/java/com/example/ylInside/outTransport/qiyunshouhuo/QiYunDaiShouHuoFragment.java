/*
 * Lists shipment records waiting for receipt, requested with flag "0", with pull-to-refresh and
 * paging, and lets the user tick rows and submit them together with a chosen receive time. One
 * touch listener, also given to the adapter, toggles each row's isChoose flag and the select-all
 * box, and chooseNum recounts the selection from data. Request id 0 loads a page into setData.
 * Request id 1 submits the batch and reloads when the response code is 200. page holds the last
 * page that arrived and loadingPage the one asked for, so onFinish can spot a load-more that never
 * landed.
 */
package com.example.ylInside.outTransport.qiyunshouhuo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.qiyunshouhuo.adapter.QYShouHuoAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class QiYunDaiShouHuoFragment extends BaseHttpFragment {
    private CheckBox  checkAll;
    private TextView choosed;
    private QYShouHuoAdapter adapter;
    /**
     * Acts only on ACTION_UP, and only when NoDoubleClick.isNoFast allows it. Returning true
     * consumes every touch, so a CheckBox using this listener never toggles itself; that is why
     * the select-all case flips checkAll by hand.
     */
    View.OnTouchListener myClick= new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_UP&&NoDoubleClick.isNoFast()){
                switch (v.getId()){
                    case R.id.qy_item_choose:
                        // The row position is read from the view's tag under the key
                        // R.id.qy_item_choose and indexes data, so data must hold the same list
                        // the adapter shows.
                        int pos = (int) v.getTag(R.id.qy_item_choose);
                        if(data.get(pos).isChoose){
                            data.get(pos).isChoose = false;
                        }else{
                            data.get(pos).isChoose =  true;
                        }
                        if(adapter != null)adapter.replaceAll(data);
                        choosed.setText(chooseNum()+"");
                        // Select-all follows the rows: with 3 of 3 rows chosen it is checked, and
                        // with 2 of 3 it is not.
                        checkAll.setChecked(chooseNum() == data.size());
                        break;
                    case R.id.yzp_choose_all:
                        // The box is flipped first, and its new state is then copied to every
                        // loaded row, so all rows become all chosen or all cleared.
                        checkAll.setChecked(!checkAll.isChecked());
                        for(TransportBean b:data){
                            b.isChoose = checkAll.isChecked();
                        }
                        if(adapter != null)adapter.replaceAll(data);
                        choosed.setText(chooseNum()+"");
                        break;
                }
            }
            return true;
        }
    };
    private PTRListView listview;
    /**
     * Query parameters reused for every page request; besides flag it holds at most one of zcphm
     * or dzbd, set by the search box.
     */
    private HashMap<String,Object> requestBean;
    private ArrayList<TransportBean>  data;
    @Override
    protected int getContentView() {
        return R.layout.fragment_zu_pei_ing;
    }
    /**
     * Called by EventBus on the main thread when the activity selects the first tab, so the list
     * reloads from page 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadList();
    }
    @Override
    protected void initView(View rootView) {
        // Registered here and unregistered in onDestroy; a second initView without onDestroy would
        // register again.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("flag","0");
        listview = rootView.findViewById(R.id.yzp_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,listview.getListView() , header);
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
        choosed = rootView.findViewById(R.id.yzp_have_choose);
        checkAll = rootView.findViewById(R.id.yzp_choose_all);
        checkAll.setOnTouchListener(myClick);
        TextView allCheckBox = rootView.findViewById(R.id.yzp_choose);
        allCheckBox.setText("批量收货");
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NoDoubleClick.isNoFast())return;
                // Submitting with nothing ticked only shows a toast and sends nothing.
                if(chooseNum() == 0){
                    ToastUtil.s(context, "请至少选择一条数据进行提交");
                    return;
                }
                // Nothing is sent until a time is picked; the callback then collects the ticked
                // rows as they stand at that moment.
                DateUtils.normalDatePicker(context, "收货时间", null, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        ArrayList<TransportBean>  beans = new ArrayList<>();
                        for(TransportBean b:data){
                            if(b.isChoose)beans.add(b);
                        }
                        String ids = "";
                        // Ids are joined with commas and no trailing comma: ids 5 and 8 give
                        // "5,8".
                        for (int i=0;i<beans.size();i++) {
                            if(i == (beans.size() -1)){
                                ids += beans.get(i).id;
                            }else {
                                ids += beans.get(i).id + ",";
                            }
                        }
                        HashMap params = new HashMap<>();
                        params.put("ids", ids);
                        params.put("qrshsj", time);
                        // Request id 1 routes the response to the code == 1 branch of onSuccess.
                        postAES(1, AppConst.UPDATEFHDQYSH, params);
                    }
                });
            }
        });
        ChooseSearch chooseSearch = rootView.findViewById(R.id.yzp_search);
        ArrayList<String>   mChooseList = new ArrayList<>();
        mChooseList.add("车牌号码");
        mChooseList.add("磅单号码");
        chooseSearch.toSearch(context, "请输入车牌号码", mChooseList, new DoChooseSearch() {
            @Override
            public void doSearch(String content, String choosed) {
                // Choosing one search field removes the other field's key, so only one filter is
                // sent. If the chosen label matches neither, the parameters stay as they were, but
                // the list still reloads.
                if(choosed.equals("车牌号码"))
                {
                    requestBean.remove("dzbd");
                    requestBean.put("zcphm",content);
                }
                else if(choosed.equals("磅单号码")){
                    requestBean.remove("zcphm");
                    requestBean.put("dzbd",content);
                }
                reloadList();
            }
        });
    }
    /**
     * Counts ticked rows by walking all of data, so each call costs one pass over the loaded rows.
     */
    private int chooseNum() {
        int num=0;
        for(TransportBean b:data){
            if(b.isChoose)num++;
        }
        return num;
    }

    @Override
    protected void onSuccess(int code, String json) {
        if (code == 0) {
            // If parsing fails, the stack trace is printed and the list, page and load-more state
            // are left as they were.
            try {
                TransportList list = FastJsonUtils.getDataList(json, TransportList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (code == 1) {
            int c = FastJsonUtils.getJsonCode(json);
            // Only code 200 shows the toast and reloads; any other code leaves the list unchanged
            // without a message.
            if (c == 200) {
                ToastUtil.s(context, "操作成功");
                reloadList();
            }
        }
    }
    private int page=1;
    private int loadingPage=1;
    private void setData(TransportList list) {
        // An unsuccessful result leaves page behind loadingPage, and onFinish uses that to
        // re-enable load-more.
        if (list.isSuccess()) {
            page = loadingPage;
            if(page == 1)isNull(list.res);
            // The first response creates the adapter over data itself. After that, a page-1 result
            // replaces the rows, and a later page is appended only when it has rows.
            if(adapter == null){
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QYShouHuoAdapter(context,data,myClick);
                listview.setAdapter(adapter);
            }else{
                if(page == 1){
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data);
                }
                else {
                    if(list.res.size() != 0){
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The data.size() check keeps select-all unchecked for an empty list, where
            // chooseNum() == 0 == size would otherwise tick it.
            checkAll.setChecked(data.size() != 0 && chooseNum() == data.size());
            choosed.setText(chooseNum()+"");
            // With pages = 3, reaching page 3 turns load-more off, and page 2 keeps it on.
            if (page >= list.pages) {
                listview.loadMoreFinish(false,false);
            } else {
                listview.loadMoreFinish(false,true);
            }
        }
    }

    @Override
    protected void request() {
        // The automatic reload runs only when this fragment is visible; a hidden tab reloads when
        // its TabFirstEvent arrives.
        if(!isHidden()){
            reloadList();
        }
    }

    private void reloadList() {
        // Both counters are reset before the request, so a load-more still in flight is treated as
        // page 1 when it commits.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false,true);
        get(0, AppConst.LISTXSFHDSFORQYSH, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTXSFHDSFORQYSH, requestBean, loadingPage);
    }
    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // If the requested page was never committed, because of a failed or unsuccessful
        // load-more, the two counters differ, so load-more is re-enabled to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
