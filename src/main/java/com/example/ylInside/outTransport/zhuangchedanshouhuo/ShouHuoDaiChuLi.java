/*
 * Shows the paged list of loading orders requested with isSh "0". From it the user can open an
 * order in ShouHuoHwActivity or mark it processed. The list reloads from page 1 on resume, on
 * pull-to-refresh, on TabFirstEvent and after an update reply whose JSON code is 200. Request code
 * 0 fetches a page and ends in setData, while code 1 is the update post. loadingPage names the
 * page in flight; page catches up only when that page's data is accepted, and onFinish compares
 * the two.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter.ShouHuoListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShouHuoDaiChuLi extends BaseHttpFragment {

	private PTRListView listview;
	private ShouHuoListAdapter adapter;
	private ArrayList<Map<String,Object>> data;
	private HashMap<String,Object> requestMap;
	//列表和界面的点击
	private NoFastClickListener click = new NoFastClickListener() {
		@Override
		protected void onNoFastClick(View v) { 
			switch (v.getId()) {
			case R.id.hyjl_content: //跳转到明细 
				final Map<String,Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjl_content);
				Intent intent = new Intent(context, ShouHuoHwActivity.class);
				intent.putExtra("bean", (Serializable)dBean);
				startActivity(intent);
				break;
			case R.id.hyjl_list_chuli: //列表的处理
				final Map<String,Object> dBean1 = (Map<String, Object>) v.getTag(R.id.hyjl_list_chuli); 
				// Processing is allowed only when zcdZjs equals zcdYsh as strings, so an Integer
				// and a Long of the same value still match, and two missing values both become
				// "null" and match; with zcdZjs 5 and zcdYsh 4 the click returns without a prompt.
				if(!String.valueOf(dBean1.get("zcdZjs")).equals(String.valueOf(dBean1.get("zcdYsh")))){
					return;
				}
				PopUtils.showPop(context, "您确定要处理该装车单吗？", new PopConfirmClick() {
					@Override
					public void confirmClick() {
						HashMap<String,Object> baocun = new HashMap<>();
						baocun.put("id",dBean1.get("id"));
						baocun.put("isSh","1");
						// Request code 1 routes the reply to the update branch of onSuccess.
						postAES(1, AppConst.CGHYZCDUPDATEISSH, baocun);
					}
				});
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected int getContentView() {
		return R.layout.liebiao_layout;
	}

	@Override
	protected void request() { 
	}
	//刷新
	public void onEventMainThread(TabFirstEvent event) { 
		reloadList();
	}
	/**
	 * Current page, 1-based; reloadList resets it and it goes up once a loadMore page arrives.
	 */
	private int page = 1;
	/**
	 * Page being requested; loadMore sets it to page + 1 and setData copies it into page once that
	 * response is accepted.
	 */
	private int loadingPage = 1;
	@Override 
	protected void initView(View view) {
		// Paired with the unregister in onDestroy; until then EventBus delivers TabFirstEvent to
		// onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
		data = new ArrayList<>();
		requestMap = new HashMap<>();
		requestMap.put("flag", "1");
		// isSh "0" selects this tab's rows; ShouHuoYiChuLi sends "1" with otherwise identical
		// filters.
		requestMap.put("isSh", "0");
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
		//保存提交点击的
		if(code == 1)
		{
			int jsonCode = FastJsonUtils.getJsonCode(result);
			if(jsonCode == 200){
				ToastUtil.s(context, "处理成功");
				reloadList();
			}
		}
	}

	private void setData(MapBeanList list){
		if(!list.isSuccess())return; //判断是否请求成功
		// Accepting the response commits the page: after page 2 is shown, loadMore asks for 3 and
		// page becomes 3 here.
		page = loadingPage;
		if(page == 1)isNull(list.res);
		if (adapter == null) {
			data = (ArrayList<Map<String, Object>>) list.res;
			adapter = new ShouHuoListAdapter(context,data,"待审",click);
			listview.setAdapter(adapter);
		}else{//不为空
			if(page == 1){
				data = (ArrayList<Map<String, Object>>) list.res;
				adapter.replaceAll(data);
			}else{
				if(list.res.size() != 0){
					data.addAll(list.res);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// With list.pages 3, page 3 turns load-more off and page 2 leaves it on.
		if(page>=list.pages){//没数据可加载
			listview.loadMoreFinish(false, false);
		}else{
			listview.loadMoreFinish(false, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on resume shows the change after returning from ShouHuoHwActivity, which
		// finishes itself after a successful update.
		reloadList();
	}

	//加载
	private void reloadList(){
		page = 1;
		loadingPage = 1;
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
		// page still trails loadingPage when the requested next page was not accepted, for example
		// an unsuccessful response, so load-more is re-armed for another try; after reloadList
		// both are 1 and this is skipped.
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
