/*
 * Read-only counterpart of ShouHuoHwActivity, opened from ShouHuoYiChuLi. It fetches the items of
 * the order in the "bean" extra by zcdId and shows them with the same adapter, without a process
 * button. Each load goes through reloadList, on resume and on pull-to-refresh, and replaces the
 * whole list. Tapping an item opens ShouHuoChePiContent with that item's map.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter.ShouHuoHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShouHuoHwContent extends BaseHttpActivity {

	private PTRListView listview;
	private ShouHuoHwAdapter adapter;
	private ArrayList<Map<String,Object>> data;
	private HashMap<String,Object> requestMap;

	private Map<String,Object> fBean;

	@Override
	protected int getContentView() {
		return R.layout.liebiao_layout;
	}

	@Override
	protected void request() {
	}

	@Override
	protected void initView() {
		setTitleStr("装车单收货");
		fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
		data = new ArrayList<>();
		requestMap =new HashMap<>();
		// The order map must carry an id; it is the only filter sent.
		requestMap.put("zcdId", fBean.get("id"));
		listview = findViewById(R.id.form_list);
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
	}

	@Override
	protected void onSuccess(int code, String result) {
		//查询数据的
		if(code == 0)
		{
			try {
				// Only code 0 is handled here, since this screen sends no update.
				MapBeanList list = FastJsonUtils.getMapList(result, MapBeanList.class);
				setData(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setData(MapBeanList list){
		if(!list.isSuccess())return; //判断是否请求成功
		isNull(list.res);
		// Each response replaces data and, through replaceAll, the adapter's rows.
		data = (ArrayList<Map<String, Object>>) list.res;
		if (adapter == null) {
			adapter = new ShouHuoHwAdapter(context,data, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks are dropped when NoDoubleClick.isNoFast() returns false, and only
					// taps on hyjz_content navigate.
					if(!NoDoubleClick.isNoFast())return;
					if (v.getId() == R.id.hyjz_content) {
						Map<String,Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjz_content);
						Intent intent = new Intent(context, ShouHuoChePiContent.class);
						intent.putExtra("bean",(Serializable)dBean);
						startActivity(intent);
					}
				}
			});
			listview.setAdapter(adapter);
		}else{//不为空
			adapter.replaceAll(data);
		}
		// No page number is sent, so load-more is kept off after every load.
		listview.loadMoreFinish(false, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadList();
	}

	//加载
	private void reloadList(){
		listview.loadMoreFinish(false, false);
		get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
	}

	@Override
	protected void onFinish(int requestCode) {
		super.onFinish(requestCode);
		// Ends the pull-to-refresh indicator once the request finishes.
		listview.refreshComplete();
	}
}
