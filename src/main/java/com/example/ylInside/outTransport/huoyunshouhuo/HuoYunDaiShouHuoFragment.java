/*
 * Shows shipments awaiting receipt (request flag "0") in a pull-to-refresh list that pages in more
 * rows on scroll, and lets the user tick rows and submit them in one batch with a chosen receipt
 * time. Requests with code 0 fetch list pages and go through onSuccess into setData, which
 * replaces or appends to data; code 1 is the batch submit, and on success it reloads the first
 * page. The data list is shared by the adapter, the selection listener and the counters. page and
 * loadingPage separate the page already shown from the one being fetched. The EventBus
 * registration made in initView is released in onDestroy.
 */
package com.example.ylInside.outTransport.huoyunshouhuo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.huoyunshouhuo.adapter.HYShouHuoAdapter;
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

public class HuoYunDaiShouHuoFragment extends BaseHttpFragment {

    private PTRListView listview;
    private TextView choosed;
    private CheckBox checkAll;
    private ArrayList<TransportBean> data;
    private HYShouHuoAdapter adapter;
    private HashMap<String,Object> requestBean;


    /**
     * One listener serves both the row check views (passed to the adapter) and the select-all box.
     * It acts only on finger-up, and only when NoDoubleClick allows. Returning true consumes every
     * touch, so the views never run their own click or toggle handling.
     */
    View.OnTouchListener myClick=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction()==MotionEvent.ACTION_UP&& NoDoubleClick.isNoFast()) {
                switch (v.getId()){
                    case R.id.qy_item_choose:
                        // The row index is read from the view's tag under this same id, so the
                        // adapter must set that tag when it binds a row; otherwise the cast fails.
                        int pos=(int)v.getTag(R.id.qy_item_choose);
                        if(data.get(pos).isChoose){
                            data.get(pos).isChoose=false;
                        }else{
                            data.get(pos).isChoose=true;
                        }
                        if(adapter!=null){
                            adapter.replaceAll(data);
                        }
                        choosed.setText(chooseNum()+"");
                        // Select-all ends up checked only when the count equals the list size. For
                        // example, 3 of 3 ticked checks it and 2 of 3 clears it.
                        checkAll.setChecked(chooseNum()==(data.size())?true:false);
                        break;
                    case R.id.yzp_choose_all: {
                        // Because onTouch consumes the event, the CheckBox never toggles itself.
                        // It is flipped by hand here, and the new state is then copied into every
                        // row.
                        checkAll.setChecked(!checkAll.isChecked());
                        for (TransportBean d : data) {
                            d.isChoose = checkAll.isChecked();
                        }
                        if (adapter != null) {
                            adapter.replaceAll(data);
                        }
                        choosed.setText(chooseNum() + "");
                        break;
                    }
                }
            }
            return true;
        }
    };



    @Override
    protected int getContentView() {
        return R.layout.fragment_zu_pei_ing;
    }

    /**
     * The pending/received activity posts this event when its pending tab is selected. EventBus
     * calls this method on the main thread, so the reload runs there.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data=new ArrayList<TransportBean>();
        requestBean=new HashMap<>();
        // This flag goes with every list request. Search only swaps the zcphm/dzbd entries beside
        // it.
        requestBean.put("flag","0");

        listview= view.findViewById(R.id.yzp_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull-to-refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        choosed=(TextView) view.findViewById(R.id.yzp_have_choose);
        checkAll=(CheckBox)view.findViewById(R.id.yzp_choose_all);
        checkAll.setOnTouchListener(myClick);
        TextView choose=(TextView) view.findViewById(R.id.yzp_choose);
        choose.setText("批量收货");
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap is ignored, so one batch cannot be submitted twice.
                if(!NoDoubleClick.isNoFast())return;
                if(chooseNum()==0){
                    ToastUtil.s(context,"请至少选择一条数据进行提交");
                }else{
                    DateUtils.normalDatePicker(context, "收货时间", null, new DateCallBack() {
                        @Override
                        public void getTime(String time) {
                            ArrayList<TransportBean> ids=new ArrayList<TransportBean>();
                            for(TransportBean d:data){
                                if(d.isChoose){
                                    ids.add(d);
                                }
                            }
                            // The selected ids are joined with commas and no trailing comma. For
                            // example, ids 5, 8 and 9 give "5,8,9".
                            String sendId="";
                            for(int i=0;i<ids.size();i++){
                                sendId+=i==ids.size()-1?ids.get(i).id:ids.get(i).id+",";
                            }
                            HashMap<String,Object> param=new HashMap<String, Object>();
                            param.put("ids",sendId);
                            param.put("qrshsj",time);
                            // The reply comes back to onSuccess under request code 1.
                            postAES(1, AppConst.UPDATEFHDHYSH,param);
                        }
                    });
                }
            }
        });
        ArrayList<String> chooseData=new ArrayList<>();
        chooseData.add("车牌号码");
        chooseData.add("磅单号码");
        ChooseSearch yzp_search= view.findViewById(R.id.yzp_search);
        yzp_search.toSearch(context, "请输入车牌号码", chooseData, new DoChooseSearch() {
            @Override
            public void doSearch(String searchStr, String searchPath) {
                // The plate-number and weighbill filters are kept mutually exclusive: setting one
                // removes the other, so only the field chosen last narrows the list.
                if(searchPath.equals("车牌号码")){
                    requestBean.remove("dzbd");
                    requestBean.put("zcphm",searchStr);
                }else if(searchPath.equals("磅单号码")){
                    requestBean.remove("zcphm");
                    requestBean.put("dzbd",searchStr);
                }
                loadFirstPage();
            }
        });

    }

    /**
     * Counts the ticked rows by scanning the whole list. It runs after each selection change and
     * each page load.
     */
    private int chooseNum(){
        int choose=0;
        for(TransportBean d:data){
            if(d.isChoose){
                choose++;
            }
        }
        return choose;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode){
            case 0:
                try {
                    // If parsing fails, the exception is only printed and the list stays as it
                    // was.
                    TransportList response = FastJsonUtils.getDataList(result, TransportList.class);
                    setData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The toast and reload happen only for code 200. Any other code gets no feedback
                // here.
                if(FastJsonUtils.getJsonCode(result)==200){
                    ToastUtil.s(context,"操作成功");
                    loadFirstPage();
                }
                break;
        }
    }


    private void setData(TransportList response) {
        if(response.isSuccess()){
            // The requested page becomes the shown page only once its response succeeds.
            page = loadingPage;
            if(page==1)isNull(response.res);
            if(adapter==null){
                // The first successful response creates the adapter around the response list
                // itself, so data and the adapter start out on the same list.
                data=(ArrayList<TransportBean>) response.res;
                adapter=new HYShouHuoAdapter(context,data,myClick);
                listview.setAdapter(adapter);
            }else {
                if(page==1){
                    // A first-page reload points data at the new response list. Later appends at
                    // the addAll below therefore extend this list, and any selections from the old
                    // list are dropped.
                    data=(ArrayList<TransportBean>) response.res;
                    adapter.replaceAll(data);
                }else{
                    // An empty later page adds nothing and causes no redraw.
                    if(response.res.size()!=0){
                        data.addAll(response.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Select-all is checked only when the list is non-empty and every row is ticked. An
            // appended page of unticked rows therefore clears it.
            checkAll.setChecked(data.size()==0?false:(chooseNum()==data.size()?true:false));
            choosed.setText(chooseNum() + "");
            // For example, with pages = 3, load-more stays enabled after pages 1 and 2 and is
            // turned off once page 3 arrives.
            if (page >= response.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        if (!isHidden()) {
            loadFirstPage();
        }
    }
    /**
     * page is the last page shown. loadingPage is the page requested. The two differ while a
     * loadMore request is pending or after one has failed.
     */
    private int page=1;
    private int loadingPage=1;
    private void loadFirstPage(){
        page=1;
        loadingPage=1;
        // Load-more is re-enabled before the refetch, so a "no more pages" state left from an
        // earlier, longer list does not block paging.
        listview.loadMoreFinish(false,true);
        get(0,AppConst.LISTXSFHDSFORHYSH,requestBean,page);
    }
    private void loadMore(){
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0,AppConst.LISTXSFHDSFORHYSH,requestBean,loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If a load-more response never promoted page (for example, page stays 1 while loadingPage
        // is 2), load-more is re-enabled so scrolling can retry.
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
