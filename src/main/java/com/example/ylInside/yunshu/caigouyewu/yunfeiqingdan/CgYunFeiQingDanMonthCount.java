/*
 * Shows a monthly freight summary (total amount, car count, tonnage) and a grouped list, all for
 * the month stored under "time" in requestMap. initView seeds that month and wires the month
 * picker, pull-to-refresh and the detail button. The picker, pull-to-refresh and a TabSecondEvent
 * each call getData, which sends request flag 0. onSuccess parses a YfqdBean and setData fills the
 * views. request() is empty, so fetching is driven only by those three triggers. The same "time"
 * value is read by every request, by setData and by the detail screen.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter.CgYunFeiQingDanAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdBean;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class CgYunFeiQingDanMonthCount extends BaseHttpFragment{
	private CgYunFeiQingDanAdapter adapter;
	private TextView time;
	private ZiJinItem zcs;
	private ZiJinItem zds;
	private PTRListView listView;
	private MyTextView zje;
	/**
	 * Format of the value sent as "time"; initView seeds requestMap with it.
	 */
	private String timeType = DateUtils.MONTH_TYPE;
	/**
	 * Display format for the time label; setData converts the stored request value from timeType
	 * into it.
	 */
	private String timeType_ = DateUtils.MONTH_TYPE_;
	/**
	 * Holds the single "time" parameter shared by requests, the label and the detail screen.
	 */
	private HashMap<String, Object> requestMap;

	@Override
	protected int getContentView() {
		return R.layout.fragment_cg_yunfeiqingdan_count;
	}

	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(int flag, String result) {
		// Flag 0 is the only request getData sends. A parse exception is only printed and an
		// unsuccessful bean is ignored, so the screen keeps its previous data.
		if(flag == 0){
			try {
				YfqdBean dataBean = FastJsonUtils.getDataBean(result, YfqdBean.class);
				if(dataBean.isSuccess()){
					setData(dataBean);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	//MARK - 赋值
	private void setData(YfqdBean dataBean) {
		// The label is rebuilt from requestMap rather than the picker text, so it changes only
		// once a response succeeds.
		time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")), timeType, timeType_));
		zje.setText(MathUtils.getQfwNum(dataBean.zje));
		zcs.setContentSmall(dataBean.zcs, "总车数(车)", R.color.car_count_green);
		zds.setContentSmall(MathUtils.getQfwNum(dataBean.zds), "总吨数(吨)", R.color.car_count_orange);
		isNull(dataBean.xqs);
		// The adapter is built on the first successful response only; later responses swap its
		// list through replaceAll.
		if(adapter == null){
			adapter = new CgYunFeiQingDanAdapter(context, dataBean.xqs);
			listView.setAdapter(adapter);
		} else {
			adapter.replaceAll(dataBean.xqs);
		}
	}

	//MARK - EventBus
	public void onEventMainThread(TabSecondEvent event) {
		// greenrobot EventBus finds this method by its onEventMainThread name and runs it on the
		// main thread.
		getData();
	}

	//MARK - 请求相关
	private void getData() {
		get(0, AppConst.SHTZDGETAPPYSGLYFQD,requestMap);
	}

	@Override
	protected void initView(View inflate) {
		// Registered here and unregistered in onDestroy, so events reach the fragment only while
		// its view exists.
		EventBus.getDefault().register(this);
		requestMap = new HashMap<>();
		requestMap.put("time", DateUtils.getCurrentTime(timeType));
		time = inflate.findViewById(R.id.yfqd_count_time);
		time.setText(DateUtils.getCurrentTime(timeType_));
		time.setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				// The picker starts from the label's current text. The callback stores the chosen
				// value and then re-requests, so the new month is what getData sends.
				DateUtils.datePicker(context, "月统计", time.getText().toString().trim(), timeType, timeType_, Type.YEAR_MONTH, new DateCallBack() {
					@Override
					public void getTime(String timeString) {
						requestMap.put("time",timeString);
						getData();
					}
				});
			}
		});
		zcs = inflate.findViewById(R.id.yfqd_count_zcs);
		zds = inflate.findViewById(R.id.yfqd_count_zds);
		zje = inflate.findViewById(R.id.yfqd_count_zje);
		listView = inflate.findViewById(R.id.yfqd_count_list);
		//设置PTR相关
		listView.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh is allowed only when the inner list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getData();
			}
		});
		//查看明细
		inflate.findViewById(R.id.yfqd_count_mingxi).setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				Intent intent = new Intent(context, CgYunFeiContentActivity.class);
				// The detail screen receives the same month value as the last request.
				intent.putExtra("time", String.valueOf(requestMap.get("time")));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onFinish(int flag) {
		super.onFinish(flag);
		// Stops the pull-to-refresh indicator once the request finishes, whether or not parsing
		// succeeded.
		listView.refreshComplete();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
