/*
 * Lists the rows filed under one id passed in the intent, with paging, pull-to-refresh and a
 * plate-number search. load starts from page 1 and loadMore asks for the page after the last
 * accepted one, both with request code 0. onSuccess accepts the page, and setData replaces or
 * extends the adapter's list. page and loadingPage differ only while a page is pending or after
 * one was not accepted. In that case onFinish re-enables load-more.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.adapter.InformthtzdAdapter;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformListBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class InformSizeXQActivity extends BaseHttpActivity {
	private PTRListView listView;
	private ArrayList<InformBean> data;
	private HashMap<String, Object> bean;
	private InformthtzdAdapter adapter;
	/**
	 * Passed to the adapter, but a click on it does nothing.
	 */
	private View.OnClickListener myClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}

	};
	private int page = 1;
	private int loadingPage = 1;

	@Override
	protected int getContentView() {
		return R.layout.activity_search;
	}

	@Override
	protected void onSuccess(int RequestCode, String json) {
		if (RequestCode == 0) {
			try {
				InformListBean bean = FastJsonUtils.getDataList(json, InformListBean.class);
				if (bean.isSuccess()) {
					// The page counts as loaded only after a successful parse. A failure leaves
					// page behind loadingPage for onFinish to notice.
					page = loadingPage;
					setData(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setData(InformListBean bean) {
		// Only a first page goes through the base isNull check. Later empty pages leave the list
		// as it is.
		if (page == 1) {
			isNull(bean.res);
		}
		if (adapter == null) {
			data = (ArrayList<InformBean>) bean.res;
			adapter = new InformthtzdAdapter(context, data, "2", myClick);
			listView.setAdapter(adapter);
		} else {
			// Page 1 replaces the rows, as after a refresh or search. Later non-empty pages append
			// to data, which the adapter shows.
			if (page == 1) {
				data = (ArrayList<InformBean>) bean.res;
				adapter.replaceAll(data);
			} else if (bean.res.size() != 0) {
				data.addAll(bean.res);
				adapter.notifyDataSetChanged();
			}
		}
		// With pages equal to 4, accepting page 4 turns load-more off, while page 3 leaves it on.
		if (page >= bean.pages) {
			listView.loadMoreFinish(false, false);
		} else {
			listView.loadMoreFinish(false, true);
		}
	}

	@Override
	protected void request() {
		load();
	}

	private void load() {
		page = 1;
		loadingPage = 1;
		// Load-more is re-enabled up front, since a previous search may have reached the last page
		// and disabled it.
		listView.loadMoreFinish(false, true);
		get(0, AppConst.LISTXSQDTHTZD, bean, page);
	}

	private void loadMore() {
		// page goes up only once that page arrives.
		loadingPage = page + 1;
		get(0, AppConst.LISTXSQDTHTZD, bean, loadingPage);
	}

	@Override
	protected void onFinish(int RequestCode) {
		super.onFinish(RequestCode);
		listView.refreshComplete();
		if (page != loadingPage) {
			// If the request for page 3 fails, page stays 2. Load-more is re-armed, so the next
			// scroll retries page 3.
			listView.loadMoreFinish(false, true);
		}
	}

	@Override
	protected void initView() {
		setTitleStr("通知详情");
		bean = new HashMap<>();
		// The id from the previous screen is sent under this key on every request; searches add
		// zcphm to the same map.
		bean.put("xsXsqdXshwId", getIntent().getStringExtra("id"));
		data = new ArrayList<>();
		listView = findViewById(R.id.search_list);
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
		SearchLayout layout = findViewById(R.id.search_layout);
		layout.toSearch(this, "请输入车牌号码", new DoSearch() {
			@Override
			public void doSearch(String string) {
				// The search calls load directly, which restarts at page 1 with the new zcphm.
				bean.put("zcphm", string);
				load();
			}
		});
	}
}
