/*
 * Searches 转炉批号 by typed text and builds a chosen list to hand back. Text of four or more
 * characters triggers a paged search through get(0, ...), whose replies pass through onSuccess
 * into setData to fill or extend the results and set the load-more state. Tapping a result sends a
 * check request with code 1; on a 200 reply the tapped row joins chooseData unless its id is
 * already there, and the search is cleared. The bottom panel lists the chosen rows with delete
 * buttons, and submit posts them in a ZCChooseZlEvent and closes. page holds the last page that
 * arrived, and loadingPage holds the page in flight.
 */
package com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.querenzhuangche.adapter.ChooseedAdapter;
import com.example.ylInside.warehousing.querenzhuangche.adapter.ZLPHAdapter;
import com.example.ylInside.warehousing.querenzhuangche.event.ZCChooseZlEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseZlphActivity extends BaseHttpActivity implements View.OnClickListener {

    private ImageView searchDel;
    private EditText zdSearch;
    private PTRListView listview;
    /**
     * Last page whose results were applied; it moves up only in setData.
     */
    private int page = 1;
    /**
     * Page most recently requested; it differs from page while a load-more is pending or after one
     * fails.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;
    private ArrayList<TransportBean> data;
    private ZLPHAdapter adapter;
    private ListView chooseList;
    private ChooseedAdapter chooseAdapter;
    /**
     * Rows the user has picked; it is the list shown in the bottom panel and the list posted on
     * submit.
     */
    private ArrayList<TransportBean> chooseData;
    private MyTextView chooseNum;
    private View bottomLayout;
    private View noChoose;
    /**
     * Rows passed in by the caller, used to seed chooseData and to decide whether the panel may
     * hide once everything is deleted.
     */
    private ArrayList<TransportBean> oldData;
    /**
     * Parent record whose hwlx, hwmc and ggxh go into every check request; without it taps do
     * nothing.
     */
    private TransportBean fBean;
    /**
     * Position of the tapped result, read again when the check reply arrives.
     */
    private int zlPos;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_zlph;
    }

    @Override
    protected void onSuccess(int code, String data) {
        // Code 0 is a search reply; parse errors are caught and logged, leaving the shown list as
        // it was.
        if (code == 0) {
            try {
                TransportList bean = FastJsonUtils.getList(data, TransportList.class);
                if (bean.isSuccess()) {
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 1 is the check reply. zlPos indexes this.data, so the row is added before the list
        // is cleared.
        if (code == 1 && FastJsonUtils.getJsonCode(data) == 200) {
            if (!isHave(zlPos)) {
                chooseData.add(this.data.get(zlPos));
            }
            this.data.clear();
            isNull(this.data);
            // Clearing the text fires the watcher, which with empty text only hides the delete
            // icon and sends no new search.
            zdSearch.setText("");
            adapter.notifyDataSetChanged();
            showBottom();
        }
    }

    private void setData(TransportList bean) {
        if (bean.isSuccess()) {
            // The requested page is committed only now that it has arrived, so a failed load-more
            // leaves page unchanged.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The first reply builds the adapter around the returned list, and the cast
                // requires that list to be an ArrayList.
                this.data = (ArrayList<TransportBean>) bean.res;
                adapter = new ZLPHAdapter(this.data, context);
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces the results; later pages are appended, and an empty later page
                // leaves the list untouched.
                if (page == 1) {
                    this.data = (ArrayList<TransportBean>) bean.res;
                    adapter.replaceAll(this.data);
                } else {
                    if (bean.res.size() != 0) {
                        this.data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The second argument says whether more pages remain. With pages = 3, reaching page 3
            // stops load-more, while page 2 keeps it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
    }

    private void load() {
        // Any non-blank text starts a fresh search from page 1 with requestMap, which holds flag
        // and the last zzlph; otherwise the pull-to-refresh spinner is just stopped.
        if (StringUtil.isNotEmpty(zdSearch.getText().toString().trim()) || zdSearch.getText().toString().trim().length() >= 5) {
            page = 1;
            loadingPage = 1;
            listview.loadMoreFinish(false, true);
            get(0, AppConst.ZNZCGETZLPH, requestMap, page);
        } else {
            listview.refreshComplete();
        }
    }

    /**
     * Asks for the page after the last one applied, with the same requestMap, so the current query
     * text is kept.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.ZNZCGETZLPH, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        listview.refreshComplete();
        // A mismatch means the load-more page never arrived. For example, page 2 and loadingPage 3
        // after a failure re-enables load-more, so the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("转炉批号搜索");
        // initChoose runs while chooseData is still null, so the chosen-list adapter only sees the
        // real list later through replaceAll in showBottom.
        initChoose();

        data = new ArrayList<>();
        chooseData = new ArrayList<>();
        oldData = (ArrayList<TransportBean>) getIntent().getSerializableExtra("data");
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        if (oldData != null) {
            TransportBean bean = new TransportBean();
            // When the caller passed earlier choices, they seed chooseData through
            // TransportBean.deep_clone.
            chooseData = bean.deep_clone(oldData, chooseData);
        }
        isNull(data);
        requestMap = new HashMap<>();
        // flag "1" goes with every search request; zzlph is added once the user types.
        requestMap.put("flag", "1");

        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        zdSearch = findViewById(R.id.cpsearch);
        searchDel = findViewById(R.id.searchDel);
        searchDel.setOnClickListener(this);
        zdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four or more non-blank characters are uppercased and stored as zzlph before
                // searching, so "ab12" is sent as "AB12".
                if (StringUtil.isNotEmpty(zdSearch.getText().toString().trim()) &&
                        zdSearch.getText().toString().trim().length() >= 4) {
                    requestMap.put("zzlph", zdSearch.getText().toString().trim().toUpperCase());
                    load();
                }
                // The delete icon shows only while the box holds non-blank text.
                if (StringUtil.isEmpty(zdSearch.getText().toString().trim())) {
                    searchDel.setVisibility(View.GONE);
                } else {
                    searchDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeat taps are dropped by NoDoubleClick, and fBean must be present because
                // its fields build the request.
                if (NoDoubleClick.isNoFast() && fBean != null) {
                    KeyBordsUtils.hintKeyBoard(context);
                    zlPos = position;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("hwlx", fBean.hwlx);
                    map.put("hwmc", fBean.hwmc);
                    map.put("ggxh", fBean.ggxh);
                    // The tapped result's id is sent as zjglZjdDetailId, and the reply is handled
                    // by the code 1 branch of onSuccess.
                    map.put("zjglZjdDetailId", data.get(position).id);
                    get(1, AppConst.ZNZCCHECKZLPH, map);
                }
            }
        });

        noChoose = findViewById(R.id.noChoose);
        // Choices passed in by the caller make the bottom panel show at once.
        if (chooseData.size() != 0) {
            showBottom();
        }
    }

    /**
     * Scans the chosen rows linearly by id, so tapping a result whose id is already chosen adds
     * nothing a second time.
     */
    private boolean isHave(int zlPos) {
        for (int i = 0; i < chooseData.size(); i++) {
            if (data.get(zlPos).id.equals(chooseData.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the empty hint, panel visibility, count text and chosen-list adapter in line with
     * chooseData.
     */
    private void showBottom() {
        //空白布局显示隐藏
        showNoChoose(chooseData);
        //已选择显示隐藏
        if (chooseData.size() != 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        chooseNum.setText(chooseData.size() + "");
        chooseAdapter.replaceAll(chooseData);
    }

    private void initChoose() {
        chooseList = findViewById(R.id.chooseList);
        // myClick is a field initializer, so it is already set when initView calls this.
        chooseAdapter = new ChooseedAdapter(chooseData, context, myClick);
        chooseList.setAdapter(chooseAdapter);
        chooseNum = findViewById(R.id.chooseNum);
        bottomLayout = findViewById(R.id.bottomLayout);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    private void showNoChoose(ArrayList<TransportBean> chooseData) {
        if (chooseData != null && chooseData.size() != 0) {
            noChoose.setVisibility(View.GONE);
        } else {
            noChoose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchDel:
                zdSearch.setText("");
                break;
            case R.id.submit:
                ZCChooseZlEvent event = new ZCChooseZlEvent();
                // The event carries a reference to this chooseData list, not a separate copy.
                event.chooseData = chooseData;
                EventBus.getDefault().post(event);
                KeyBordsUtils.hintKeyBoard(context);
                finish();
                break;
        }
    }

    private View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.del:
                    // The delete button's tag, keyed by R.id.del, holds the row position. Removing
                    // a row shifts later positions down, so the adapter is told to rebind.
                    int position = (int) v.getTag(R.id.del);
                    chooseData.remove(position);
                    chooseAdapter.notifyDataSetChanged();
                    chooseNum.setText(chooseData.size() + "");
                    // The panel hides only when nothing is chosen and no earlier choices were
                    // passed in; otherwise it stays open showing a count of 0.
                    if (chooseData.size() == 0 && (oldData == null || oldData.size() == 0)) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    showNoChoose(chooseData);
                    break;
            }
        }
    };
}
