/*
 * Shows the paged list of loading orders requested with isSh "1"; tapping one opens
 * ShouHuoHwContent read-only. Loads start from pull-to-refresh, from load-more, and from
 * TabSecondEvent, which the tab activity posts when this tab is selected; this class has no
 * onResume reload. Paging works as in ShouHuoDaiChuLi: loadingPage is the page in flight, setData
 * commits it into page, and onFinish re-arms load-more when they still differ.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter.ShouHuoListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShouHuoYiChuLi extends BaseHttpFragment {


	private PTRListView listview;
	private ShouHuoListAdapter adapter;
	private ArrayList<Map<String,Object>> data;
	private HashMap<String,Object> requestMap;
	@Override
	protected int getContentView() {
		return R.layout.liebiao_layout;
	}

	@Override
	protected void request() {
	}
	//刷新
	public void onEventMainThread(TabSecondEvent event) {
		reloadList();
	}
	/**
	 * Last page accepted into the list; reloadList resets it to 1.
	 */
	private int page = 1;
	private int loadingPage = 1;
	@Override
	protected void initView(View view) {
		// Registration is undone in onDestroy; until then TabSecondEvent reaches onEventMainThread
		// on the main thread.
		EventBus.getDefault().register(this);
		data = new ArrayList<>();
		requestMap =new HashMap<>();
		requestMap.put("flag", "1"); 
		requestMap.put("isSh", "1");
		requestMap.put("sortKey", "zcsj");
		requestMap.put("sortOrder", "desc");
		listview = view.findViewById(R.id.form_list);
		listview.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				reloadList();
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
	protected void onSuccess(int code, String result) {
		//查询数据的
		if(code == 0)
		{
			try {
				MapBeanList list = FastJsonUtils.getRuleList(result, MapBeanList.class);
				setData(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setData(MapBeanList list){
		if(!list.isSuccess())return; //判断是否请求成功
		page = loadingPage;
		// isNull gets the rows only for page 1; later pages never reach it.
		if(page == 1)isNull(list.res);
		if (adapter == null) {
			data = (ArrayList<Map<String, Object>>) list.res;
			// The click listener is built once with the first adapter, and later responses reuse
			// it.
			adapter = new ShouHuoListAdapter(context,data,"已审",new NoFastClickListener() {
				@Override
				protected void onNoFastClick(View v) {
					if (v.getId() == R.id.hyjl_content) {
						Map<String,Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjl_content);
						Intent intent = new Intent(context, ShouHuoHwContent.class);
						intent.putExtra("bean",(Serializable)dBean);
						startActivity(intent);
					}
				}
			});
			listview.setAdapter(adapter);
		}else{//不为空
			if(page == 1){
				data = (ArrayList<Map<String, Object>>) list.res;
				adapter.replaceAll(data);
			}else{
				// An empty later page leaves the rows untouched, yet page has already moved to
				// loadingPage.
				if(list.res.size() != 0){
					data.addAll(list.res);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// With list.pages 4, pages 1 to 3 leave load-more on and page 4 turns it off.
		if(page>=list.pages){//没数据可加载
			listview.loadMoreFinish(false, false);
		}else{
			listview.loadMoreFinish(false, true);
		}
	}

	//加载
	private void reloadList(){
		page = 1;
		loadingPage = 1;
		// Re-enables load-more first, since the previous list may have ended on its last page.
		listview.loadMoreFinish(false, true);
		getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, page);
	}
	//加载更多
	private void loadMore(){
		loadingPage = page + 1;
		getNoId(0, AppConst.CGHYZCDLISTDATAS, requestMap, loadingPage);
	}
	@Override
	protected void onFinish(int requestCode) {
		super.onFinish(requestCode);
		listview.refreshComplete();
		// When the requested next page was not accepted, page trails loadingPage, so load-more is
		// re-enabled for a retry.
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
