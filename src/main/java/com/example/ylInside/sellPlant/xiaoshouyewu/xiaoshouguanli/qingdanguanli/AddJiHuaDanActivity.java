/*
 * Lists sales-order rows for one goods type in a pull-to-refresh, load-more list, and lets the
 * user turn a row into a plan through a dialog. The QingDanGuanLiBean passed under the "bean"
 * extra supplies the goods type used for the title and the index filter. Request type 0 fetches a
 * list page, and setData then builds the adapter, replaces the rows or appends to them; request
 * type 1 saves a plan and, on code 200, reloads from page one. The dialog's two place pickers
 * return through EventBus DictionaryEvents, so the activity registers in initView and unregisters
 * in onDestroy.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.adapter.AddJiHuaDanAdapter;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;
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
import java.util.Map;

import org.json.JSONObject;

public class AddJiHuaDanActivity extends BaseHttpActivity {
    private PTRListView listview;
    /**
     * page is the last page that arrived and loadingPage is the page being requested; they differ
     * only while a load-more is in flight or after one has failed, which onFinish checks.
     */
    private int page=1;
    private int loadingPage=1;

    private ArrayList<Map<String,Object>> data;
    private AddJiHuaDanAdapter adapter;
    /**
     * Query sent with every list request: newest cjsj first, index set to the goods type, status
     * "1", plus at most one of ggxhm or xsht from the search box.
     */
    private HashMap<String,Object> requestBean;
    private QingDanGuanLiBean fBean;

    /**
     * Last dictionary entries received for the dialog's two pickers; the save step sends their
     * codes and names, not the text shown in the views.
     */
    private DictionaryBean sfddBean=new DictionaryBean();
    private DictionaryBean xcddBean=new DictionaryBean();
    private SelectLayout sfdd;
    private SelectLayout xcdd;

    @Override
    protected void initView() {
        fBean= (QingDanGuanLiBean) getIntent().getSerializableExtra("bean");
        setTitleStr(CyhwUtils.getCheJianName(fBean.hwlx));

        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestBean=new HashMap<>();
        requestBean.put("sortKey","cjsj");
        requestBean.put("sortOrder","desc");
        requestBean.put("index",fBean.hwlx);
        requestBean.put("status","1");

        listview = findViewById(R.id.search_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        final ArrayList<String> list=new ArrayList<>();
        list.add("规格型号");
        list.add("合同编号");
        ChooseSearch search= findViewById(R.id.search_search);
        search.toSearch(context, "请输入规格型号", list, new DoChooseSearch() {
            @Override
            public void doSearch(String text, String type) {
                // Each search type removes the other type's key, so only one of the two filters is
                // sent, and the search then restarts from page one.
                if (type.equals("规格型号")) {
                    requestBean.remove("xsht");
                    requestBean.put("ggxhm", text);
                }
                if (type.equals("合同编号")) {
                    requestBean.remove("ggxhm");
                    requestBean.put("xsht", text);
                }
                loadData();
            }
        });

    }

    @Override
    protected void onSuccess(int requestType, String result) {
        if(requestType==0){
            try {
                JSONObject object=new JSONObject(result);
                // pageInfo is read before code is checked, so a reply without data.pageInfo throws
                // and is only logged, which leaves page unchanged.
                String data=object.getJSONObject("data").getString("pageInfo");
                String code=object.getString("code");
                if(code.equals("200")) {
                    // Only a successful reply moves page to the requested page; for example, after
                    // loadMore asked for page 3, page becomes 3 here before setData decides
                    // whether to append.
                    page = loadingPage;
                    MapBeanList bean = FastJsonUtils.getJsonList(data, MapBeanList.class);
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(requestType==1){
            // A successful save posts RefreshNumEvent on EventBus and reloads the list from page
            // one.
            int code = FastJsonUtils.getJsonCode(result);
            if(code== 200){
                ToastUtil.s(context,"操作成功");
                EventBus.getDefault().post(new RefreshNumEvent());
                loadData();
            }
        }
    }

    private void setData(MapBeanList bean){
        if(page==1){
            isNull(bean.res);
        }
        // The first reply builds the adapter over bean.res; later replies replace the rows when
        // page is 1, or append a non-empty page and notify the adapter.
        if(adapter==null){
            data = (ArrayList<Map<String,Object>>) bean.res;
            adapter=new AddJiHuaDanAdapter(context,data, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    if(v.getId()==R.id.xsz_wtj_add){
                        // Each row's map is stored in the button's tag under the same id. The
                        // dialog opens only when the MathUtils.add result of khye and xyje parses
                        // above zero and status is not "1"; otherwise the tap does nothing.
                        Map<String, Object> saveBean= (Map<String, Object>) v.getTag(R.id.xsz_wtj_add);
                        String kyxe = MathUtils.add(String.valueOf(saveBean.get("khye")),String.valueOf(saveBean.get("xyje")));
                        String status= (String) saveBean.get("status");
                        if(Double.valueOf(kyxe)<=0||(StringUtil.isNotEmpty(status)&&status.equals("1"))){
                            return;
                        }
                        showPop(saveBean);
                    }
                }
            });
            listview.setAdapter(adapter);
        }else {
            if(page==1){
                data = (ArrayList<Map<String,Object>>) bean.res;
                adapter.replaceAll(data);
            }else {
                if(bean.res.size()!=0){
                    data.addAll(bean.res);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // With pages = 3, reaching page 3 passes false as the second flag and ends load-more,
        // while pages 1 and 2 pass true so the next page can still be requested.
        if(page >= bean.pages){
            listview.loadMoreFinish(false, false);
        }else {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData() {
        // Resetting both counters makes the reply's page 1 replace the rows, and re-enabling
        // load-more clears a finished state left by an earlier query.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.GETXSQDFORWTJ, requestBean,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.GETXSQDFORWTJ, requestBean,loadingPage);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        listview.refreshComplete();
        // When a load-more fails, page still lags loadingPage, so load-more is enabled again and
        // the next loadMore asks for the same page; for example, page stays 2 and page 3 is
        // requested again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each DictionaryEvent, and an empty type or list
     * is ignored. The type matches the key passed to openDicActivity in showPop, and only the
     * first entry of the list is kept. Its text goes into the sfdd or xcdd view bound by the most
     * recent dialog.
     */
    public void onEventMainThread(DictionaryEvent event){
        if(!StringUtil.isEmpty(event.type)&&event.dicList.size()!=0){
            if(event.type.equals("sfdd")){
                sfddBean=event.dicList.get(0);
                sfdd.setText(sfddBean.text);
            }
            if(event.type.equals("xcdd")){
                xcddBean=event.dicList.get(0);
                xcdd.setText(xcddBean.xcddm);
            }
        }
    }

    private void showPop(final Map<String, Object> saveBean){
        View view=LayoutInflater.from(context).inflate(R.layout.xsz_hetong_wtj,null);
        // The dialog cannot be cancelled with back or an outside tap, so only the close and save
        // buttons dismiss it.
        final AlertDialog dialog=new AlertDialog.Builder(context,R.style.inputDialog).setCancelable(false).setView(view).show();
        final InputLayout jhjs = view.findViewById(R.id.xsz_wtjpop_jhjs);
        jhjs.setContentFocus();
        final InputLayout zcs = view.findViewById(R.id.xsz_wtjpop_zcs);
        sfdd = view.findViewById(R.id.xsz_wtjpop_sfdd);
        sfdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean=new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code","sfdd");
                bean.dicMap.put("parentId","0");
                openDicActivity("收发地点","sfdd",bean);
            }
        });
        xcdd = view.findViewById(R.id.xsz_wtjpop_xcdd);
        xcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The unloading-place lookup is sent with the row's hwlx, so the choices offered
                // depend on the row that opened the dialog.
                DicMapBean bean=new DicMapBean(AppConst.LISTXSHWXCDDS);
                bean.dicMap.put("hwlx",saveBean.get("hwlx"));
                bean.dicMap.put("parentId","0");
                openDicActivity("卸车地点","xcdd","xcddm",bean);
            }
        });
        final InputLayout shbz = view.findViewById(R.id.xsz_wtjpop_shbz);

        view.findViewById(R.id.xsz_wtjpop_close).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.xsz_wtjpop_save).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The per-truck count, the truck total and both places are required, checked in
                // that order, and a toast names the first one missing; the remark shbz may stay
                // empty.
                if(StringUtil.isEmpty(jhjs.getText())){
                    ToastUtil.s(context,"请输入每车卷数");
                    return;
                }
                if(StringUtil.isEmpty(zcs.getText())){
                    ToastUtil.s(context,"请输入总车数");
                    return;
                }
                if(StringUtil.isEmpty(sfdd.getText())){
                    ToastUtil.s(context,"请选择收发地点");
                    return;
                }
                if(StringUtil.isEmpty(xcdd.getText())){
                    ToastUtil.s(context,"请选择卸车地点");
                    return;
                }
                dialog.dismiss();
                // The request is built from the row map through deepCopyByJson; the dialog's
                // inputs and the stored dictionary codes and names are added to it before it is
                // posted as request type 1.
                Map<String,Object> hashMap= FastJsonUtils.deepCopyByJson(saveBean,Map.class);
                hashMap.put("jhjs",jhjs.getText());
                hashMap.put("zcs",zcs.getText());
                hashMap.put("sfdd",sfddBean.code);
                hashMap.put("sfddm",sfddBean.text);
                hashMap.put("xcdd",xcddBean.xcdd);
                hashMap.put("xcddm",xcddBean.xcddm);
                hashMap.put("shbz",shbz.getText());
                postAES(1, AppConst.XSXSQDXSJHHWSAVEDATA,hashMap);//未提交弹出框
            }
        });

        // A view keeps a single click listener, so this listener takes the place of the
        // NoFastClickListener set on the same close button above.
        view.findViewById(R.id.xsz_wtjpop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
