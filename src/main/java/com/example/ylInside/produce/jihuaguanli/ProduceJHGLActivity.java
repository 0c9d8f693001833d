/*
 * Drives a production-plan screen that first fetches summary counts and only then loads the plan
 * list, so every refresh is a two-step chain. onSuccess routes each reply by its service code: the
 * count reply stores countMap and calls load(), which picks a grouped request (code 1, handled by
 * setData) or a paged request (code 2, handled by setDataPages), depending on the field type. The
 * search pop-up, the month tabs, pull-to-refresh and the item actions (edit, finish) all restart
 * the chain through getCount(). The two request maps, countBean and listBean, are shared state
 * that these handlers rewrite before each request.
 */
package com.example.ylInside.produce.jihuaguanli;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.produce.ProduceUtil;
import com.example.ylInside.produce.bean.DbjhBean;
import com.example.ylInside.produce.bean.DbjhBeanList;
import com.example.ylInside.produce.jihuaguanli.adapter.JHGLAdapter;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.jhgl.JHGLHeadCount;
import com.example.ylInside.view.jhgl.JHGLHeadCountLayout;
import com.example.ylInside.view.jhgl.JhglCountNum;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.tablayout.TabSelectedBean;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 计划管理界面
 */

public class ProduceJHGLActivity extends BaseHttpActivity implements View.OnClickListener{

    /**
     * Last page whose reply was applied successfully; only setDataPages advances it, by copying
     * loadingPage.
     */
    private int page = 1;
    /**
     * Page currently being requested. It differs from page only while a load-more request is
     * pending or has failed; onFinish relies on this difference.
     */
    private int loadingPage = 1;
    private JHGLAdapter adapter;
    private PTRListView listview;
    /**
     * Query parameters for the list requests. initData, checkMonth and load write to it, and it is
     * handed to the search pop-up.
     */
    private HashMap<String, Object> listBean;
    /**
     * Query parameters for the count request (service code 0); issh here is fixed at "1", while
     * listBean's issh follows the chosen status.
     */
    private HashMap<String, Object> countBean;
    private JHGLHeadCount allMonth;
    private JHGLHeadCountLayout monthLayout;
    private JhglCountNum countHtzs;
    private JhglCountNum countWcs;
    private JhglCountNum countSys;
    private View countLayout;
    /**
     * Rows backing the adapter. A refresh replaces it with the reply's list; a load-more appends
     * to it. The tip-click handler indexes into it by position.
     */
    private ArrayList<DbjhBean> data;
    private ArrayList<TabBean> monthList = new ArrayList<>();
    /**
     * Count map from the last successful count reply; month headers and the summary view read from
     * it, so it must be set before setData or setDataPages runs.
     */
    private Map<String, Object> countMap;
    /**
     * Also picks the request in load() (2 is paged, the others are not) and the sortKey sent.
     */
    private int type = 1;//分组排序类型: 1为分组; 2为列表; 3为客户分组; 4为产品分组

    @Override
    protected void onSuccess(int serviceCode, String resultService) {
        // Count reply: on a 200 code it chains straight into load(), so a failed or non-200 count
        // reply leaves the list unchanged.
        if (serviceCode == 0) {//计划全局
            try {
                BenaMapBean beanMap = FastJsonUtils.getBeanMap(resultService);
                if (beanMap.code == 200) {
                    countMap = beanMap.map;
                    load();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (serviceCode == 1) {//分组
            try {
                // Grouped replies are parsed with getList, while the paged reply at code 2 uses
                // getDataList, which matches their different response shapes.
                DbjhBeanList list = FastJsonUtils.getList(resultService, DbjhBeanList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (serviceCode == 2) {//列表
            try {
                DbjhBeanList list = FastJsonUtils.getDataList(resultService, DbjhBeanList.class);
                setDataPages(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (serviceCode ==3){
            ProduceUtil.toSeeTHD(resultService, context);
        }
        if (serviceCode == 4){//修改

            if (FastJsonUtils.getJsonCode(resultService) == 200){
                ToastUtil.s(context,"修改成功");
                // After a successful edit the whole chain reruns from the counts, so headers and
                // rows both reflect the change.
                getCount();
            }
        }

        // Spare-material lookup: shows the returned string in a number pop-up and does nothing
        // when it is empty.
        if (serviceCode == 5) {//查询余料
            String jsonStr = FastJsonUtils.getJsonStr(resultService);
            if (StringUtil.isNotEmpty(jsonStr)){
             PopUtils.showNumPop(context,jsonStr);
            }
        }

        if (serviceCode == 6){
            if (FastJsonUtils.getJsonCode(resultService)==200){
                // Finishing a plan also reloads counts and then the list through getCount().
                ToastUtil.s(context,"操作成功");
                getCount();
            }
        }

    }

    /**
     * Applies one page of the paged list. The reply decides whether rows replace the list (page 1)
     * or extend it, and whether more can be loaded.
     */
    private void setDataPages(DbjhBeanList list) {

        if (list.isSuccess()) {
            // Committing page here, and not in loadMore(), means a failed request keeps the old
            // page, so the next load-more asks for the same page again.
            page = loadingPage;
            allMonth.setNum(countBean, countMap, countHtzs, countWcs, countSys);
            if (page == 1) {//刷新
                //判断是否有数据
                isNull(list.res);
            }
            for (DbjhBean bean : list.res) {
                bean.tag = type;
            }

            // The adapter is built only once, by whichever of setDataPages or setData runs first.
            // The content callback passed here stays with it for later loads in every mode.
            if (adapter == null) {
                data = (ArrayList<DbjhBean>) list.res;
                adapter = new JHGLAdapter(context, data, myClick, new JHGLGetContent() {
                    @Override
                    public void getContent(DbjhBean bean) {

                    }
                });
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<DbjhBean>) list.res;
                adapter.replaceAll(data);
            } else if (list.res.size() != 0) {
                data.addAll(list.res);
                adapter.notifyDataSetChanged();
            }
            // With pages = 3, loading page 3 closes load-more, while page 2 leaves it open for
            // another request.
            if (page >= list.pages) {//加载更多完成
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    /**
     * Applies a non-paged reply. Type 1 refreshes each month tab from countMap, and types 3 and 4
     * refresh the summary and regroup the rows by customer or product before display.
     */
    private void setData(DbjhBeanList list) {
        if (list.isSuccess()) {
            if (type == 1) {
                for (int i = 0; i < monthLayout.getChildCount(); i++) {
                    JHGLHeadCount temp = (JHGLHeadCount) monthLayout.getChildAt(i);
                    // Tab labels carry a trailing 月, so a label such as 5月 becomes the key 5 for
                    // the lookup in countMap.
                    temp.setNum(temp.getMonth().replace("月", ""), countMap);
                }
            } else if (type == 3) {
                allMonth.setNum(countBean, countMap, countHtzs, countWcs, countSys);
                list.res = JHGLUtils.countKHData((ArrayList<DbjhBean>) list.res);
            } else if (type == 4) {
                allMonth.setNum(countBean, countMap, countHtzs, countWcs, countSys);
                list.res = JHGLUtils.countCPData((ArrayList<DbjhBean>) list.res);
            }
            //判断是否有数据
            isNull(list.res);
            //区分排序
            for (DbjhBean bean : list.res) {
                bean.tag = type;
            }
            if (adapter == null) {
                data = (ArrayList<DbjhBean>) list.res;
                adapter = new JHGLAdapter(context, data, myClick, new JHGLGetContent() {
                    @Override
                    public void getContent(DbjhBean bean) {
                        Intent it = new Intent(context, JHGLSecContentActivity.class);
                        it.putExtra("bean", bean);
                        startActivity(it);
                    }
                });
                listview.setAdapter(adapter);
            } else {
                data = (ArrayList<DbjhBean>)list.res;
                adapter.replaceAll(data);
            }
            // Grouped results arrive in one piece, so load-more is always closed after them.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
        getCount();
    }

    /**
     * Entry point of every reload: the count reply (code 0) triggers load(), so the list is never
     * fetched without fresh counts.
     */
    private void getCount() {
         get(0, AppConst.JHGLHENDCOUNT, countBean);
    }

    //加载
    private void load() {
        // Both counters go back to 1 so a new query starts from the first page and onFinish sees
        // no pending page.
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        // Customer and product grouping send the sortKey product; grouped and list modes send
        // scxh.
        if (type==3 || type==4){
            listBean.put("sortKey", "product");
        }else{
            listBean.put("sortKey", "scxh");
        }
        if (type==2){
            get(2, AppConst.JHGLPAGEIST, listBean,page);
        }else{
            get(1, AppConst.JHGLDATALIST, listBean);
        }
    }

    //加载更多
    private void loadMore() {
        // Only list mode (type 2) is paged; page goes up only once that page arrives.
        if (type==2){
            loadingPage = page + 1;
            get(2, AppConst.JHGLPAGEIST, listBean,loadingPage);
        }
    }

    @Override
    protected void initView() {
        // Default filters: all statuses and the current month for the list, and issh 1 for the
        // counts.
        setTitleStr(getMenuBean().name);
        countBean = new HashMap<>();
        countBean.put("issh","1");
        listBean = new HashMap<>();
        listBean.put("listStatus", "全部");
        listBean.put("ddrq", DateUtils.getMonthTime(
                (Integer)DateUtils.getCurrentMonthYear().get("year"),(Integer)DateUtils.getCurrentMonthYear().get("month")));
        monthLayout = findViewById(R.id.head_month);
        countLayout = findViewById(R.id.jhgl_count_layout);
        countHtzs = findViewById(R.id.count_htzs);
        countWcs = findViewById(R.id.count_wcs);
        countSys = findViewById(R.id.count_sys);
        allMonth = findViewById(R.id.all_month);
        initData((Integer)DateUtils.getCurrentMonthYear().get("year"),
                (Integer)DateUtils.getCurrentMonthYear().get("month"));
        listview = findViewById(R.id.jhgl_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {//设置下拉刷新方法
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh runs the full count-then-list chain, not just the list
                // request.
                getCount();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {//设置加载更多方法
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // loadMore() ignores this outside list mode, so the non-paged modes rely on
                // setData closing load-more.
                loadMore();
            }
        });
        choose = findViewById(R.id.jhgl_choose);//筛选菜单
        choose.setOnClickListener(this);
        tipsLayout = findViewById(R.id.tips_layout);
        tips = findViewById(R.id.tips);
        tipsClose = findViewById(R.id.tips_close);
        tipsClose.setOnClickListener(this);
    }

    private View tipsClose;
    private TextView tips;
    private View tipsLayout;

    /**
     * Month tab handler. The tab whose path is current reuses a date range chosen in search
     * (searchrq) when one exists; any other tab uses that tab's month.
     */
    private void checkMonth(TabBean b) {
        if (b.path.equals("current") && listBean.get("searchrq") != null) {//选中的是当前页签
            listBean.put("ddrq", (String) listBean.get("searchrq"));
        } else {
            listBean.put("ddrq", DateUtils.getMonthTime(b.year, b.month));
        }
        // Counts always follow the tab's month, even when the list uses the searched range.
        countBean.put("ddrq", DateUtils.getCountTime(b.year, b.month,2));
        getCount();
    }

    /**
     * Sets up the header and the status filter for the current type. It must run before getCount()
     * so that both request maps carry the right ddrq and issh.
     */
    private void initData(int year, int month) {
        if (type == 1) {
            allMonth.setVisibility(View.GONE);
            monthLayout.setVisibility(View.VISIBLE);
            monthList = DateUtils.getMonthList(year, month);
            monthLayout.setTab(monthList, new TabSelectedBean() {
                @Override
                public void setSelectedTabBean(TabBean b) {
                    checkMonth(b);
                }
            });
            // Only grouped mode shows per-month tabs; the other modes show one summary header for
            // the selected range instead.
            countBean.put("ddrq", DateUtils.getCountTime(year, month,2));
        } else if (type == 2 || type == 3 || type == 4) {
            allMonth.setVisibility(View.VISIBLE);
            monthLayout.setVisibility(View.GONE);
            allMonth.setMonth(listBean.get("ddrq"));
            // Outside grouped mode the counts use searchrq, which only the search pop-up can have
            // put into listBean.
            countBean.put("ddrq", (String)listBean.get("searchrq"));
        }
        // The status text maps to the list's issh code: 已完成 gives 2, 未完成 gives 11, and anything
        // else, including empty, gives 1.
        String status = (String) listBean.get("listStatus");
        if (StringUtil.isNotEmpty(status)) {
            if (status.equals("已完成")) {//已完成
                listBean.put("issh", "2");
            } else if (status.equals("未完成")){//未完成
                listBean.put("issh","11");
            } else{
                listBean.put("issh","1");
            }
        }else{
            listBean.put("issh","1");
        }
    }

    private View choose;
    @Override
    public void onClick(View v) {
        if (NoDoubleClick.isNoFast()) {
            switch (v.getId()) {
                case R.id.jhgl_choose:
                    JHGLSearchPop.show(context, listBean, new JHGLSearch() {
                        @Override
                        public void doSearch(HashMap<String, Object> listBean) {
                            // Without a view mode the search is ignored and no reload happens.
                            if (StringUtil.isEmpty((String)listBean.get("seeMode"))) return;

                            // This local name hides the field, which is why the field is reached
                            // through ProduceJHGLActivity.this.type below. An unknown mode string
                            // leaves the field unchanged.
                            String type = (String) listBean.get("seeMode");

                            if (type.equals("fenzu")){//分组
                                ProduceJHGLActivity.this.type =1;
                            }else if (type.equals("liebiao")){//列表
                                ProduceJHGLActivity.this.type =2;
                            }else if (type.equals("kehu")){//客户
                                ProduceJHGLActivity.this.type =3;
                            }else if (type.equals("chanpin")){//产品
                                ProduceJHGLActivity.this.type =4;
                            }

                            // The count bar is hidden in grouped mode. Other modes zero it here
                            // until setData or setDataPages fills it from the new counts.
                            if (ProduceJHGLActivity.this.type ==1){
                                countLayout.setVisibility(View.GONE);
                                tips.setText("说明:括号中的数为剩余数/计划数,红圈数为预警数。");
                            }else{
                                countLayout.setVisibility(View.VISIBLE);
                                countHtzs.setNum(0);
                                countWcs.setNum(0);
                                countSys.setNum(0);
                                tips.setText("说明:红色圈内数值为预警数。");
                            }

                            // year_month holds the year and the month separated by a comma; the
                            // two parts become the integers given to initData.
                            String yearMonth = (String) listBean.get("year_month");
                            String[] d = yearMonth.split(",");
                            initData(Integer.valueOf(d[0]), Integer.valueOf(d[1]));
                            getCount();
                        }
                    });
                    break;
                case R.id.tips_close:
                    tipsLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs after a request, whether or not it succeeded, and always ends the pull-down animation.
     */
    @Override
    protected void onFinish(int serviceCode) {
        super.onFinish(serviceCode);
        listview.refreshComplete();
        // A mismatch means the last load-more never reached setDataPages' success branch, so
        // load-more is reopened to let the user retry the same page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_produce_jhgl;
    }

    /**
     * Click handler shared with the adapter's row buttons. Each button carries its row in a view
     * tag keyed by its own id, except the tip button, which carries a list position.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!NoDoubleClick.isNoFast()){
                return;
            }
            switch (v.getId()){
                case R.id.jhgl_kcsl://库存数量
                    // Asks for the spare material of this row; the reply is shown by service code
                    // 5.
                    DbjhBean item = (DbjhBean) v.getTag(R.id.jhgl_kcsl);
                    HashMap<String, Object> m = new HashMap<>();
                    m.put("id",item.id);
                    get(5, AppConst.JHDGETHWJS, m);
                    break;
                case R.id.jhgl_edit://修改
                    DbjhBean bean = (DbjhBean) v.getTag(R.id.jhgl_edit);
                    // Rows with issh 2 are complete and cannot be edited; a plain equals here
                    // needs issh to be non-null.
                    if (!bean.issh.equals("2")) {
                        JHGLUtils.showEdit(context, bean, new JHGLEdit() {
                            @Override
                            public void getEditMap(HashMap<String, Object> map) {
                                postAES(4, AppConst.JHGLUPDATE, map);
                            }
                        });
                    }
                    break;

                case R.id.jhgl_finish://完成
                    final DbjhBean finishBean = (DbjhBean) v.getTag(R.id.jhgl_finish);
                    // Finishing is skipped for rows with no status or with status 2 (already
                    // complete), and is sent only after the user confirms.
                    if (StringUtil.isEmpty(finishBean.issh)){
                        return;
                    }

                    if (finishBean.issh.equals("2"))//判断是否是以完成 2
                        return;

                    PopUtils.showPop(context, "您确定要完成该计划吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> m1 = new HashMap<>();
                            m1.put("ggxh", finishBean.ggxh);
                            m1.put("hwlx", finishBean.hwlx);
                            m1.put("hwmc", finishBean.hwmc);
                            m1.put("id", finishBean.id);
                            m1.put("jhzl",finishBean.jhzl);//计划重量
                            postAES(6, AppConst.JHGLFINISH, m1);
                        }
                    });

                    break;
                case R.id.jhgl_thd:
                    // The tag is a position into data, so it is only valid while data is the list
                    // the adapter is showing.
                    int i = (int) v.getTag(R.id.jhgl_thd);
                    DbjhBean boole = data.get(i);
                    HashMap<String, Object> m2 = new HashMap<>();
                    m2.put("tid",boole.id);
                    m2.put("type","1");
                    get(3, AppConst.THD, m2);
                    break;
                default:
                    break;
            }

        }
    };

}
