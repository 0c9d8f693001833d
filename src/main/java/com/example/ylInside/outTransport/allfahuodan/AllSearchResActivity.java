/*
 * Shows paged search results for the map received from AllSearchActivity, with pull-to-refresh and
 * load-more. load asks for page 1 and loadMore asks for the next page. onSuccess parses a
 * TransportList, and setData creates the adapter, replaces its list or appends to it. page is the
 * last page shown and loadingPage the page last requested; onFinish compares them to re-arm
 * load-more when a request did not land.
 */
package com.example.ylInside.outTransport.allfahuodan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.allfahuodan.adapter.QiYunAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class AllSearchResActivity extends BaseHttpActivity {
	private PTRListView listView;
	/**
	 * After the first result this is the same list the adapter holds, so later pages are appended
	 * to it in place.
	 */
	private ArrayList<TransportBean> data;
	private QiYunAdapter adapter;
	private HashMap<String, Object> requestMap;

	@Override
	protected void onSuccess(int what, String result) {
		// Only request id 0 is used here.
		if (what == 0) {
			try {
				TransportList bean = FastJsonUtils.getDataList(result, TransportList.class);
				if (bean.isSuccess()) {
					setData(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setData(TransportList bean) {
		if (bean.isSuccess()) {
			// The requested page is confirmed only now; e.g. page 2 shown, loadMore asks for 3,
			// and success makes page 3.
			page = loadingPage;
			// isNull only ever sees the first page's results.
			if (page == 1) isNull(bean.res);
			// The first result creates the adapter around the response list itself.
			if (adapter == null) {
				data = (ArrayList<TransportBean>) bean.res;
				adapter = new QiYunAdapter(context, data);
				listView.setAdapter(adapter);
			} else if (page == 1) {
				data = (ArrayList<TransportBean>) bean.res;
				adapter.replaceAll(data);
			} else if (bean.res.size() != 0) {
				data.addAll(bean.res);
				adapter.notifyDataSetChanged();
			}
			// With pages 3, page 3 passes false as the second argument and page 2 passes true.
			if (page >= bean.pages) {
				listView.loadMoreFinish(false, false);
			} else {
				listView.loadMoreFinish(false, true);
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.liebiao_layout;
	}


	@Override
	protected void request() {
		// The first fetch goes through load so both page counters start at 1.
		load();
	}
	int page;
	int loadingPage;


	public void load() {
		page = 1;
		loadingPage = 1;
		// Re-enables load-more before reloading, since a previous last page may have turned it
		// off.
		listView.loadMoreFinish(false, true);
		get(0, AppConst.LISTALLFHDS, requestMap, page);
	}

	public void loadMore() {
		// page goes up only once that page arrives.
		loadingPage = page + 1;
		get(0, AppConst.LISTALLFHDS, requestMap, loadingPage);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		setTitleStr("搜索结果");
		data = new ArrayList<>();
		// Unchecked cast of the map from AllSearchActivity; it is null if the activity starts
		// without that extra.
		requestMap = (HashMap<String, Object>) getIntent().getSerializableExtra("requestMap");

		listView = findViewById(R.id.form_list);

		listView.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pull-to-refresh starts only when the inner list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				load();
			}
		});
		listView.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loadMore();
			}
		});
	}

	@Override
	protected void onFinish(int what) {
		super.onFinish(what);
		listView.refreshComplete();
		// A mismatch means the requested page never reached setData (failure or unsuccessful
		// reply). page stays put, so the next loadMore asks for the same page again.
		if (page != loadingPage) {
			listView.loadMoreFinish(false, true);
		}
	}
}
