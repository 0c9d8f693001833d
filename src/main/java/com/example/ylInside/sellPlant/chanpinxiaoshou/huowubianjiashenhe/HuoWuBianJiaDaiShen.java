/*
 * Shows the pending list of price-change records in a pull-to-refresh list that loads more rows as
 * it scrolls, and lets the user approve a row after a confirm popup. List loads use request code 0
 * and land in setData. The approval post uses code 1, and a reply with code 200 reloads page one.
 * The fields page and loadingPage are shared by reloadFirstPage, loadMore, setData and onFinish:
 * page counts the pages received, and loadingPage is the page last asked for. A TabFirstEvent from
 * the host activity reloads from page one, so initView registers with EventBus and onDestroy
 * unregisters.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.adapter.HuoWuBianJiaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuoWuBianJiaDaiShen extends BaseHttpFragment {
    private HuoWuBianJiaAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private HashMap<String, Object> requestMap;


    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View contentView) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag 0 is the only field that differs from the approved tab's request, which sends 1;
        // the other three fields match it.
        requestMap.put("flag", "0");
        requestMap.put("type", "2");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = contentView.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }


    @Override
    protected void onSuccess(int requestCode, String response) {
        // A body that fails to parse is caught and printed, which leaves the rows as they were.
        if (requestCode == 0) {
            try {
                MapBeanList beanList = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(beanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(response) ==200) {
                ToastUtil.s(context, "审核成功");

                reloadFirstPage();
            }

        }

    }

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // loadingPage is the page this reply answers, so page only advances here; e.g. after
            // loadMore from page 2 asked for 3, a successful reply sets page to 3.
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }
            // The first reply builds the adapter from this list. Later page-one replies replace
            // all its rows, and later pages are appended, so an empty page adds nothing.
            if (adapter == null) {
                data = (ArrayList) beanList.res;
                adapter = new HuoWuBianJiaAdapter(context, data, "编辑", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList) beanList.res;
                    adapter.replaceAll(data);
                } else {
                    if (beanList.res.size() != 0) {
                        data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // Once the last page is reached, load-more is switched off; e.g. with pages 3 and page
            // 3 the second argument is false, otherwise true keeps it on.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }

        }
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.hwbj_button:
                        // The row's map is read from the tag kept on the button under the button's
                        // own id.
                        final Map sBean = (Map) v.getTag(R.id.hwbj_button);
                        PopUtils.showPop(context, "您确定要审核通过这条变价信息吗？审核通过后变价立即生效", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {

                                HashMap map = new HashMap();
                                map.put("htId", sBean.get("htId"));
                                map.put("id", sBean.get("id"));
                                map.put("price", sBean.get("price"));
                                map.put("type", sBean.get("type"));
                                // Request code 1 routes the reply to the approval branch of
                                // onSuccess.
                                postAES(1, AppConst.XSXSHTBJDAUDITDATA, map);
                            }
                        });
                        break;
                }
            }
        }
    };


    @Override
    protected void request() {
        reloadFirstPage();
    }

    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Turns load-more back on, since reaching a last page earlier may have switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSHTBJDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSHTBJDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // page differs from loadingPage only when setData did not take in the asked-for page, e.g.
        // page 2 and loadingPage 3 after a failed reply; load-more is then enabled again.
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
