/*
 * Paged list for the 火运运输中 tab that filters by tabFlag "3", which is this fragment's index in
 * AllFaHuoDanActivity. It reloads page 1 whenever it becomes visible and on pull-to-refresh;
 * load-more asks for page + 1. setData builds the adapter on the first reply, replaces its list on
 * a page 1 reply and appends later pages. page and loadingPage are set apart during a request, and
 * onFinish uses that gap to re-arm load-more after a request fails.
 */
package com.example.ylInside.outTransport.allfahuodan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.allfahuodan.adapter.QiYunAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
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

public class HuoYunEdFragment extends BaseHttpFragment {


	@Override
	public void setUserVisibleHint(boolean isUIVisible) {
		super.setUserVisibleHint(isUIVisible);
		// Every showing of the tab resets to page 1, so earlier pages are dropped.
		if (isUIVisible) {
			load();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.liebiao_layout;
	}


	/**
	 * Empty; fetching starts from visibility instead of the base class request hook.
	 */
	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(int what, String result) {
		// Request id 0 is the only one sent, by load and loadMore.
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
			// The page counter follows the request only on success; e.g. page 1 shown, loadingPage
			// 2 requested, then page becomes 2.
			page = loadingPage;
			// isNull is given only the first page's results.
			if (page == 1) isNull(bean.res);
			if (adapter == null) {
				data = (ArrayList<TransportBean>) bean.res;
				adapter = new QiYunAdapter(getContext(), data);
				listView.setAdapter(adapter);
			} else if (page == 1) {
				data = (ArrayList<TransportBean>) bean.res;
				adapter.replaceAll(data);
			} else if (bean.res.size() != 0) {
				data.addAll(bean.res);
				adapter.notifyDataSetChanged();
			}
			// e.g. pages 4: page 4 passes false as the second argument, page 3 passes true.
			if (page >= bean.pages) {
				listView.loadMoreFinish(false, false);
			} else {
				listView.loadMoreFinish(false, true);
			}
		}
	}

	private PTRListView listView;
	private ArrayList<TransportBean> data;
	int page;
	int loadingPage;
	private QiYunAdapter adapter;
	/**
	 * Filter built once in initView and sent with every page request.
	 */
	private HashMap<String, Object> requestMap;


	public void load() {
		page = 1;
		loadingPage = 1;
		// Re-arms load-more before a fresh first page.
		listView.loadMoreFinish(false, true);
		get(0, AppConst.LISTALLFHDS, requestMap, page);
	}

	/**
	 * page goes up only once that page arrives.
	 */
	public void loadMore() {
		loadingPage = page + 1;
		get(0, AppConst.LISTALLFHDS, requestMap, loadingPage);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView(View view) {
		data = new ArrayList<>();
		requestMap = new HashMap<>();
		// A String "3" here, whereas the search screen sends tabFlag as an int.
		requestMap.put("tabFlag", "3");

		listView = view.findViewById(R.id.form_list);
		// Removes the divider between rows.
		listView.setDividerHeight(0);

		listView.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the inner list is at its top.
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
		// page differs from loadingPage only when the last requested page did not arrive;
		// re-arming keeps the same page available to retry.
		if (page != loadingPage) {
			listView.loadMoreFinish(false, true);
		}
	}
}
