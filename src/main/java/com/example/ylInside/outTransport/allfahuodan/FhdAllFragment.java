/*
 * Paged list for the 全部 tab, with no filter map in its requests. It reloads page 1 each time it
 * becomes visible and on pull-to-refresh; load-more fetches the next page. onSuccess hands a
 * parsed TransportList to setData, which builds, replaces or extends the adapter's list. page
 * holds the last page shown and loadingPage the one requested, and onFinish compares them to
 * decide whether load-more stays armed.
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

public class FhdAllFragment extends BaseHttpFragment {


	@Override
	public void setUserVisibleHint(boolean isUIVisible) {
		super.setUserVisibleHint(isUIVisible);
		// Each time the tab is shown, the list restarts from page 1 instead of keeping earlier
		// pages.
		if (isUIVisible) {
			load();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.liebiao_layout;
	}


	/**
	 * Left empty because loading is driven by visibility and pull-to-refresh.
	 */
	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(int what, String result) {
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
			// Only a successful reply advances page to the page that was asked for.
			page = loadingPage;
			if (page == 1) isNull(bean.res);
			// First reply: the response list becomes both data and the adapter's list.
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
			// Load-more turns off once the page shown reaches the server's page count, e.g. page 5
			// of 5.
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

	public void load() {
		page = 1;
		loadingPage = 1;
		// Re-arms load-more in case an earlier last page turned it off.
		listView.loadMoreFinish(false, true);
		get(0, AppConst.LISTALLFHDS, page);
	}

	public void loadMore() {
		// page itself moves only in setData, after the reply lands.
		loadingPage = page + 1;
		get(0, AppConst.LISTALLFHDS, loadingPage);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView(View view) {
		data = new ArrayList<>();

		listView = view.findViewById(R.id.form_list);
		// Rows are shown with no divider between them.
		listView.setDividerHeight(0);

		listView.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
		// A failed or unsuccessful request leaves page behind loadingPage; re-arming lets the user
		// retry the same page.
		if (page != loadingPage) {
			listView.loadMoreFinish(false, true);
		}
	}
}
