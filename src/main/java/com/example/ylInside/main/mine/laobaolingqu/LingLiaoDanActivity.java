/*
 * Looks up one requisition by code, typed into the search box or scanned, and shows its header, an
 * item statistics list and issue actions. Every lookup goes through loadData with requestMap,
 * whose only key is "llCode". Request type 0 is the query; type 1 is any change, such as issuing
 * the whole requisition or skipping one item, and a successful change reruns the query. setData
 * keeps the last successful result in dataBean, which the issue and detail buttons read later. The
 * query also reruns on each onResume, and onFinish ends the pull-to-refresh animation.
 */
package com.example.ylInside.main.mine.laobaolingqu;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.ErCiLaoBaoBean;
import com.example.ylInside.main.mine.ercilaobao.bean.LaoBaoBean;
import com.example.ylInside.main.mine.ercilaobao.bean.SizeBean;
import com.example.ylInside.main.mine.laobaolingqu.adapter.LingLiaoDanTongJiAdapter;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class LingLiaoDanActivity extends BaseHttpActivity {
	private SearchLayout searchLayout;
	private View head;
	private ContentItem currentDh, bmmc, ckxx;
	private View content;
	private PTRListView listview;
	private View bottom;
	/**
	 * Starts as an empty bean so the buttons never read null before the first query; each
	 * successful query replaces it.
	 */
	private ErCiLaoBaoBean dataBean = new ErCiLaoBaoBean();
	private HashMap<String, Object> requestMap;
	private LingLiaoDanTongJiAdapter adapter;
	private ArrayList<LaoBaoBean> data;
	/**
	 * Request code given to the scanner; onActivityResult accepts a scan only when this code comes
	 * back.
	 */
	private int LINGLIAOCODE = 5656;

	@Override
	protected void initView() {
		setTitleStr(getMenuBean().name);
		data = new ArrayList<>();
		requestMap = new HashMap<String, Object>();
		searchLayout = findViewById(R.id.lld_search);
		//查询
		searchLayout.toSearch(context, "请输入领料单号", new DoSearch() {
			@Override
			public void doSearch(String search) {
				// The search text overwrites the single llCode key, so each search replaces the
				// previous filter.
				requestMap.put("llCode", search);
				loadData();
			}
		});
		head = findViewById(R.id.lld_head);
		content = findViewById(R.id.lld_content);
		currentDh = findViewById(R.id.lld_currentDh);
		bmmc = findViewById(R.id.lld_bmmc);
		ckxx = findViewById(R.id.lld_ckxx);
		listview = findViewById(R.id.lld_list);
		listview.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadData();
			}
		});
		bottom = findViewById(R.id.lld_bottom);
		//发放
		findViewById(R.id.lld_save).setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				PopUtils.showPop(context, "您确定要发放该领料单吗？", new PopConfirmClick() {
					@Override
					public void confirmClick() {
						HashMap<String, Object> map = new HashMap<String, Object>();
						// dataBean is read when the user confirms, so this issues the requisition
						// that setData showed last.
						map.put("llCode", dataBean.llCode);
						get(1, AppConst.LINGLIAOSETLABOUROUT, map);
					}
				});
			}
		});
		//查看明细
		findViewById(R.id.lld_mingxi).setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				Intent intent = new Intent(context, LingLiaoDanMingXi.class);
				intent.putExtra("bean", dataBean);
				startActivity(intent);
			}
		});
		//扫码领料
		initRightView("扫码领料", new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				ScanBean scanBean = new ScanBean("扫码领料", LINGLIAOCODE);
				ScanUtils.doScan(context, scanBean);
			}
		});
	}

	@Override
	protected void request() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//扫码的回调
		if (requestCode == LINGLIAOCODE && resultCode == ScanUtils.scanResultCode) {
			String scanResult = data.getStringExtra(ScanActivity.SCAN_RESULT);
			if (StringUtil.isEmpty(scanResult)) {
				return;
			}
			// Putting the scanned code in the search box keeps the visible text in step with the
			// filter in requestMap.
			searchLayout.setSearchText(scanResult);
			requestMap.put("llCode", scanResult);
			loadData();
		}
	}

	@Override
	protected void onSuccess(int requestType, String response) {
		if (requestType == 0) {
			try {
				// A parse failure is only logged and leaves the screen as it was.
				ErCiLaoBaoBean tBean = FastJsonUtils.getDataBean(response, ErCiLaoBaoBean.class);
				setData(tBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Type 1 covers both issuing and skipping; on code 200 the query reruns so the list shows
		// the new state.
		if (requestType == 1) {
			if (FastJsonUtils.getJsonCode(response) == 200) {
				ToastUtil.s(context, "操作成功");
				loadData();
			}
		}
	}

	private void setData(ErCiLaoBaoBean bean) {
		// An unsuccessful result changes nothing, not even dataBean.
		if (bean.isSuccess()) {
			dataBean = bean;
			isNull(bean.dataList);
			// When checkNull reports the list as empty, header, content and bottom are all hidden
			// instead of showing stale values.
			if (checkNull(bean.dataList)) {
				head.setVisibility(View.GONE);
				bottom.setVisibility(View.GONE);
				content.setVisibility(View.GONE);
			} else {
				head.setVisibility(View.VISIBLE);
				bottom.setVisibility(View.VISIBLE);
				content.setVisibility(View.VISIBLE);
				currentDh.setContent(dataBean.llCode);
				bmmc.setContent(dataBean.ownDeptName);
				// Only isOut equal to "1" counts as issued and shows the issue date; anything else
				// shows the fixed not-issued text.
				if (StringUtil.isNotEmpty(dataBean.isOut) && dataBean.isOut.equals("1")) {
					ckxx.setFont("出库日期");
					ckxx.setContent(dataBean.outDate);
				} else {
					ckxx.setFont("出库状态");
					ckxx.setContent("未出库");
				}
			}
			// The adapter and its click listener are built once, on the first result; later
			// results only swap the list through replaceAll.
			if (adapter == null) {
				data = bean.dataList;
				adapter = new LingLiaoDanTongJiAdapter(context, data, new NoFastClickListener() {
					@Override
					protected void onNoFastClick(View v) {
						int id = v.getId();
						if (id == R.id.lld_item_content) {
							//查看
							final LaoBaoBean bBean = (LaoBaoBean) v.getTag(R.id.lld_item_content);
							// A null or empty size list shows a toast instead of an empty popup.
							if(bBean.sizeTypes==null||bBean.sizeTypes.size()==0){
								ToastUtil.s(context,"暂无尺寸");
							}else {
								LinearLayout layout = new LinearLayout(context);
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params.topMargin = StringUtil.dp2px(context, 14);
								layout.setLayoutParams(params);
								layout.setOrientation(LinearLayout.VERTICAL);
								// Adds one ContentItem per size, stacked vertically, in a popup
								// titled with the item type.
								for (SizeBean sBean : bBean.sizeTypes) {
									ContentItem item = new ContentItem(context);
									item.setNoFont(sBean.size);
									layout.addView(item);
								}
								PopUtils.showRichPop(context, layout, bBean.lpType);
							}
						} else if (id == R.id.lld_item_noGive) {
							//不发放
							final LaoBaoBean gBean = (LaoBaoBean) v.getTag(R.id.lld_item_noGive);
							String string = "您确定不发放【" + gBean.lpType + "】吗？";
							PopUtils.showPop(context, string, new PopConfirmClick() {
								@Override
								public void confirmClick() {
									HashMap<String, Object> map = new HashMap<String, Object>();
									// Skipping an item sends both its lpId and the current
									// requisition code.
									map.put("lpId", gBean.lpId);
									map.put("llCode", dataBean.llCode);
									get(1, AppConst.LINGLIAONOTSEND, map);
								}
							});
						}
					}
				});
				listview.setAdapter(adapter);
			} else {
				data = bean.dataList;
				adapter.replaceAll(data);
			}
			listview.loadMoreFinish(false, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the screen comes back, for example after the detail screen changed
		// rows. On first start requestMap has no llCode yet, so that query goes out without one.
		loadData();
	}

	private void loadData() {
		listview.loadMoreFinish(false, false);
		get(0, AppConst.QUERYTONGJIBYLLCODE, requestMap);
	}

	@Override
	protected void onFinish(int requestType) {
		super.onFinish(requestType);
		// Stops the pull-to-refresh indicator once either request type finishes.
		listview.refreshComplete();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_lingliaodan;
	}
}
