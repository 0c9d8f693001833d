/*
 * Lists paged detail rows for one transport unit and month, both taken from the intent extras
 * "name" and "time". page is the last page applied; loadingPage is the page being fetched.
 * reloadFirstPage resets both to 1, and loadMore asks for page + 1. setData commits loadingPage
 * into page only on a successful response, then replaces the list on page 1 or appends to it
 * otherwise. It also enables or disables load-more by comparing page with phList.pages. onFinish
 * stops refresh and reopens load-more when a page was not committed, so that page can be requested
 * again.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter.CaiGouYunShuAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class CgYunShuDanWeiContent extends BaseHttpActivity {

	private PTRListView listview;
	private int page = 1;
	private int loadingPage = 1;
	/**
	 * Same list object the adapter holds, so addAll followed by notifyDataSetChanged updates the
	 * rows shown.
	 */
	private ArrayList<PhBean> data;
	private CaiGouYunShuAdapter adapter;
	private HashMap<String, Object> requestMap;

	@Override
	protected int getContentView() {
		return R.layout.liebiao_layout;
	}

	@Override
	protected void request() {
		reloadFirstPage();
	}

	@Override
	protected void onSuccess(int flag, String result) {
		if (flag == 0) {
			try {
				PhList phList = FastJsonUtils.getDataList(result, PhList.class);
				setData(phList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void setData(PhList phList) {
		if (phList.isSuccess()) {
			// Example: with page 2, loadMore sets loadingPage to 3; a successful reply then makes
			// page 3.
			page = loadingPage;
			if(page == 1){
				// isNull gets only the first page's list; later pages skip it.
				isNull(phList.res);
			}
			if (adapter == null) {
				data = (ArrayList<PhBean>) phList.res;
				adapter = new CaiGouYunShuAdapter(context, data);
				listview.setAdapter(adapter);
			} else {
				if (page == 1) {
					// data is reassigned and passed to replaceAll, so the activity and the adapter
					// keep sharing one list for later appends.
					data = (ArrayList<PhBean>) phList.res;
					adapter.replaceAll(data);
				} else if (phList.res.size() != 0) {
					data.addAll(phList.res);
					adapter.notifyDataSetChanged();
				}
			}
			// Example: with pages 3, reaching page 3 stops load-more, while page 2 keeps it open.
			if (page >= phList.pages) {
				listview.loadMoreFinish(false, false);
			} else {
				listview.loadMoreFinish(false, true);
			}
		}
	}

	@Override
	protected void initView() {
		String title = getIntent().getStringExtra("name");
		String time = getIntent().getStringExtra("time");
		setTitleStr(LTextUtils.getText(title));
		data = new ArrayList<>();
		requestMap = new HashMap<>();
		requestMap.put("time", time);
		// The unit name doubles as the title and as the ysdwName filter in every request.
		requestMap.put("ysdwName", title);

		listview = findViewById(R.id.form_list);
		listview.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
											 View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						listview.getListView(), header);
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

	private void reloadFirstPage() {
		page = 1;
		loadingPage = 1;
		// Reopens load-more before refetching, since an earlier pass may have closed it at the
		// last page.
		listview.loadMoreFinish(false, true);
		get(0, AppConst.GETAPPYSGLYFQDDETAILBYYSDW, requestMap, page);
	}

	private void loadMore() {
		// page goes up only once that page arrives.
		loadingPage = page + 1;
		get(0, AppConst.GETAPPYSGLYFQDDETAILBYYSDW, requestMap, loadingPage);
	}
	@Override
	protected void onFinish(int flag) {
		super.onFinish(flag);
		listview.refreshComplete();
		// Example: page 2 and loadMore asked for 3. If the reply fails, page stays 2, so load-more
		// is reopened and the next attempt asks for 3 again.
		if (page != loadingPage) {
			listview.loadMoreFinish(false, true);
		}
	}
}
