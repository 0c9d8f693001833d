/*
 * Shows the current user's delivery notices with shStatus 1 as a paged, pull-to-refresh list with
 * a license-plate search, and lets a row fetch and open its electronic weighing slip. List
 * requests use flag 0 and pass through setData with the same page/loadingPage handshake as the
 * pending list, while the slip lookup uses flag 1 and is handled on its own in onSuccess.
 * request() is empty, so the list is filled by a TabSecondEvent, pull-to-refresh or a search.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.adapter.SongHuoTongZhiDanAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoDownloadView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TongZhiDanYiShen extends BaseHttpFragment {
	private PTRListView listview;
	private SongHuoTongZhiDanAdapter adapter;
	private ArrayList<Map<String, Object>> data;
	private HashMap<String, Object> requestMap;
	// 我的点击事件
	View.OnClickListener myClick = new View.OnClickListener() {

		@Override
		public void onClick(android.view.View v) {
			switch (v.getId()) {
				case R.id.songhuodan_dzbd:
					Map bean = (Map) v.getTag(R.id.songhuodan_dzbd);
					HashMap<String, Object> map = new HashMap<>();
					// The slip is looked up by the row's PBh value sent as shtzdh; flag 1 keeps
					// the reply away from the list parser.
					map.put("shtzdh",bean.get("PBh"));
					get(1, AppConst.CGJLBDGETBDBYSHTZD,map);

					break;
				default:
					break;
			}
		}
	};

	/**
	 * With request() empty, this EventBus callback is one of the ways the first page gets loaded.
	 */
	public void onEventMainThread(TabSecondEvent event) {
		reloadFirstPage();
	}

	protected void initView(View v) {
		EventBus.getDefault().register(this);
		data = new ArrayList<Map<String, Object>>();
		requestMap = new HashMap<String, Object>();
		requestMap.put("isglht", "0");
		// Same filters as the pending list except shStatus 1.
		requestMap.put("shStatus", "1");
		requestMap.put("sortKey", "fhsj");
		requestMap.put("sortOrder", "desc");
		requestMap.put("lrrId", SharedPreferencesUtil.getString("userId"));

		listview = v.findViewById(R.id.search_list);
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
		SearchLayout search = v.findViewById(R.id.search_layout);
		search.toSearch(context, "请输入车牌号码", new DoSearch() {
			@Override
			public void doSearch(String doSth) {
				requestMap.put("zcphm", doSth);
				reloadFirstPage();
			}
		});
	}

	@Override
	protected void onSuccess(int flag, String json) {
		if (flag == 0) {
			MapBeanList bean;
			try {
				bean = FastJsonUtils.getRuleList(json, MapBeanList.class);
				setData(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (flag == 1) {
			try {
				// An empty res gets the no-slip toast; otherwise only the first entry's dzbd URL
				// is opened, and an unsuccessful reply shows nothing.
				TransportList bean = FastJsonUtils.getList(json, TransportList.class);
				if (bean.isSuccess()) {
					if (bean.res.size() == 0) {
						ToastUtil.s(context,"暂无电子磅单");
					} else {
						PhotoDownloadView.openByUrl(context, bean.res.get(0).dzbd);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setData(MapBeanList bean) {
		if (bean.isSuccess()) {
			// page follows loadingPage only after a successful list response; example: page 1
			// shown, loadMore asks for 2, success makes page 2 and disables load-more when pages
			// is 2.
			page = loadingPage;
			if (page == 1) {
				isNull(bean.res);
			}
			// The first successful response creates the adapter over the response list with the 已审
			// label and myClick for the slip button.
			if (adapter == null) {
				data = (ArrayList<Map<String, Object>>) bean.res;
				adapter = new SongHuoTongZhiDanAdapter(context, data, "已审", myClick);
				listview.setAdapter(adapter);
			} else {
				if (page == 1) {
					data = (ArrayList<Map<String, Object>>) bean.res;
					adapter.replaceAll(data);
				} else {
					if (bean.res.size() != 0) {
						data.addAll(bean.res);
						adapter.notifyDataSetChanged();
					}
				}
			}
			if (page >= bean.pages) {
				listview.loadMoreFinish(false, false);
			} else {
				listview.loadMoreFinish(false, true);
			}
		}
	}

	/**
	 * Left empty, so showing the fragment starts no fetch by itself.
	 */
	@Override
	protected void request() {
	}

	private int page = 1;
	private int loadingPage = 1;

	private void reloadFirstPage() {
		page = 1;
		loadingPage = 1;
		listview.loadMoreFinish(false, true);
		getNoId(0, AppConst.SHTZDLISTSHTZDSH, requestMap, page);
	}

	private void loadMore() {
		// page goes up only once that page arrives.
		loadingPage = page + 1;
		getNoId(0, AppConst.SHTZDLISTSHTZDSH, requestMap, loadingPage);
	}

	@Override
	protected void onFinish(int requestCode) {
		super.onFinish(requestCode);
		listview.refreshComplete();
		// A request that did not commit loadingPage leaves load-more enabled, so the same page is
		// requested again on the next scroll.
		if (page != loadingPage) {
			listview.loadMoreFinish(false, true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register in initView so TabSecondEvent stops reaching this fragment after
		// destruction.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_search;
	}
}
