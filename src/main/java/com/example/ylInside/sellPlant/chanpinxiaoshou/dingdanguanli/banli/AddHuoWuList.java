/*
 * Fragment listing the goods lines of the current contract, with pull-to-refresh, add, edit and
 * delete. The contract id is not known when the fragment is created. It is read from the hosting
 * ZhuanHeTongActivity on each STabSecondEvent, which also triggers a reload and changes the add
 * button's background. Request 0 loads the list and request 1 deletes a row; a successful delete
 * reloads the list. Add and edit both open AddHuoWu with the contract id and the order id from the
 * fragment's "bean" argument, and edit also passes the row map.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter.AddHwAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddHuoWuList extends BaseHttpFragment {

	private PTRListView listview;
	private AddHwAdapter adapter;
	/**
	 * Reused across reloads; reloadList sets only xshtId.
	 */
	private HashMap<String, Object> requestMap;
	/**
	 * Stays null until the first STabSecondEvent; the add button refuses to open the form while it
	 * is empty.
	 */
	private String htId;
	private View button;

	private Map<String, Object> fBean;

	@Override
	protected int getContentView() {
		return R.layout.liebiao_button_layout;
	}

	@Override
	protected void onSuccess(int requestCode, String responseBean) {
		if (requestCode == 0) {
			try {
				// Parse failures are printed and otherwise ignored, leaving the current list
				// unchanged.
				MapBeanList mapBean = FastJsonUtils.getMapList(responseBean, MapBeanList.class);
				if (mapBean.isSuccess()) {
					setData(mapBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestCode == 1) {
			if (FastJsonUtils.getJsonCode(responseBean) == 200) {
				ToastUtil.s(context, "删除成功");
				reloadList();
			}
		}
	}

	@Override
	protected void request() {
	}

	private void setData(MapBeanList mapBean) {
		isNull(mapBean.res);
		// The adapter and its click listener are created once, from the first result. Later loads
		// only replace the adapter's rows.
		if (adapter == null) {
			adapter = new AddHwAdapter(context, (ArrayList<Map<String, Object>>) mapBean.res, new NoFastClickListener() {
				@Override
				protected void onNoFastClick(View v) {
					switch (v.getId()) {
					case R.id.dingdan_addhw_del:
						// Each row button carries its row map as a tag under its own view id.
						// Delete posts that whole map after confirmation.
						final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.dingdan_addhw_del);
						PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
							@Override
							public void confirmClick() {
								postAES(1, AppConst.XSXSHTHWDELXSXSHTHW, dBean);
							}
						});
						break;
					case R.id.dingdan_addhw_edit:
						Map<String, Object> eBean = (Map<String, Object>) v.getTag(R.id.dingdan_addhw_edit);
						Intent intent = new Intent(context, AddHuoWu.class);
						intent.putExtra("htId", htId);
						// The order id comes from the fragment argument, not from the row being
						// edited.
						intent.putExtra("ddId", String.valueOf(fBean.get("id")));
						intent.putExtra("bean", (Serializable) eBean);
						startActivity(intent);
						break;
					}
				}
			});
			listview.setAdapter(adapter);
		} else {
			adapter.replaceAll(mapBean.res);
		}
		listview.loadMoreFinish(false, false);
	}

	@Override
	protected void initView(View view) {
		EventBus.getDefault().register(this);
		// The argument bundle must contain a "bean" map, because its "id" is read when add or edit
		// is clicked.
		fBean = (Map<String, Object>) getArguments().getSerializable("bean");
		requestMap = new HashMap<>();
		listview = view.findViewById(R.id.list_list);
		listview.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				reloadList();
			}
		});
		button = view.findViewById(R.id.list_button);
		button.setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				if (StringUtil.isEmpty(htId)){
					ToastUtil.s(context, "请先完善合同基本信息");
					return;
				}
				Intent intent = new Intent(context, AddHuoWu.class);
				intent.putExtra("htId", htId);
				intent.putExtra("ddId", String.valueOf(fBean.get("id")));
				startActivity(intent);
			}
		});
	}

	private void reloadList() {
		requestMap.put("xshtId", htId);
		listview.loadMoreFinish(false, false);
		get(0, AppConst.XSXSHTHWLISTXSXSHTHWS, requestMap);
	}

	@Override
	protected void onFinish(int requestCode) {
		super.onFinish(requestCode);
		// Ends the pull-to-refresh indicator whenever a request finishes, whether it was a load or
		// a delete.
		listview.refreshComplete();
	}

	public void onEventMainThread(STabSecondEvent event) {
		// Casting context assumes the host activity is ZhuanHeTongActivity; any other host throws
		// ClassCastException here.
		htId = ((ZhuanHeTongActivity) context).getHtId();
		reloadList();
		if (StringUtil.isEmpty(((ZhuanHeTongActivity) context).getHtId())) {
			// The background is only a visual cue. The add handler still checks htId itself.
			button.setBackground(context.getResources().getDrawable(R.drawable.button_bg));
		} else {
			button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
