/*
 * Lists the goods items of one loading order, passed in as the "bean" extra. The process button is
 * enabled only when every item has equal hwZjs and hwYsh. Each reload, on resume and on
 * pull-to-refresh, sends zcdId under request code 0, replaces the whole list in setData and
 * recomputes canClick. Confirming the button sends the order's id with isSh "1" under code 1, and
 * a 200 reply finishes the activity. Tapping an item opens ShouHuoChePiActivity with that item's
 * map.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter.ShouHuoHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShouHuoHwActivity extends BaseHttpActivity {

	private PTRListView listview;
	private TextView button;
	private ShouHuoHwAdapter adapter;
	private ArrayList<Map<String, Object>> data;
	private HashMap<String,Object> requestMap;

	private Map<String,Object> fBean;
	/**
	 * Starts false so the button ignores taps until the first list has been checked.
	 */
	private boolean canClick = false;

	@Override
	protected int getContentView() {
		return R.layout.liebiao_button_layout;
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
		// zcdId comes from the order's id and stays fixed for the activity's life.
		requestMap.put("zcdId", fBean.get("id"));
		listview = findViewById(R.id.list_list);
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

		button  =(TextView) findViewById(R.id.list_button);
		button.setText("处理");
		button.setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				// While any item's counts differ the tap does nothing; the background set in
				// setData shows which state applies.
				if(!canClick) return;
				PopUtils.showPop(context, "您确定要处理该装车单吗？", new PopConfirmClick() {
					@Override
					public void confirmClick() {
						HashMap<String,Object> baocun = new HashMap<>();
						baocun.put("id",fBean.get("id"));
						baocun.put("isSh","1");
						postAES(1, AppConst.CGHYZCDUPDATEISSH, baocun);
					}
				});
			}
		});
	}

	@Override
	protected void onSuccess(int code, String result) {
		//查询数据的
		if(code == 0)
		{
			try {
				MapBeanList list = FastJsonUtils.getMapList(result, MapBeanList.class);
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
				// Closing returns to ShouHuoDaiChuLi, which started this activity and reloads its
				// list in onResume.
				finish();
			}
		}
	}

	private void setData(MapBeanList list){
		if(!list.isSuccess())return; //判断是否请求成功
		isNull(list.res);
		data = (ArrayList<Map<String, Object>>) list.res;
		// canClick must be computed before the background is chosen below.
		checkAllChuLi();

		if(canClick){
			button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
		}else{
			button.setBackground(context.getResources().getDrawable(R.drawable.button_bg));
		}

		if (adapter == null) {
			adapter = new ShouHuoHwAdapter(context,data, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks are dropped when NoDoubleClick.isNoFast() returns false.
					if(!NoDoubleClick.isNoFast())return;
					if (v.getId() == R.id.hyjz_content) {
						Map<String,Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjz_content);
						Intent intent = new Intent(context, ShouHuoChePiActivity.class);
						intent.putExtra("bean",(Serializable)dBean);
						startActivity(intent);
					}
				}
			});
			listview.setAdapter(adapter);
		}else{//不为空
			adapter.replaceAll(data);
		}
		// No page number is requested, so load-more stays off.
		listview.loadMoreFinish(false, false);
	}

	private void checkAllChuLi(){
		for(Map<String,Object> map : data){
			// Both values are cast to Integer and unboxed; the first item whose counts differ,
			// e.g. hwZjs 3 with hwYsh 2, sets canClick false, and an empty list never enters the
			// loop and leaves it true.
			if(((Integer)map.get("hwZjs")).intValue() != ((Integer) map.get("hwYsh")).intValue()){
				canClick = false;
				return;
			}
		}
		canClick = true;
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
		listview.refreshComplete();
	}
}
