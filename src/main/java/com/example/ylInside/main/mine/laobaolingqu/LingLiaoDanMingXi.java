/*
 * Lists the per-employee detail rows of one requisition, passed in the "bean" extra, and can
 * search them by employee name, employee code or item name. requestBean always holds llCode plus
 * at most one of staffName, staffId or lpName, and loadData sends it as request type 0. Type 1
 * covers size changes and skips, and a successful one reloads the list. To change a size,
 * changeSize remembers the row in changeSizeBean and opens a dictionary picker. The picked value
 * comes back as a DictionaryEvent through EventBus, which is registered in initView and
 * unregistered in onDestroy.
 */
package com.example.ylInside.main.mine.laobaolingqu;

import android.os.Handler;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.ErCiLaoBaoBean;
import com.example.ylInside.main.mine.ercilaobao.bean.ErCiLaoBaoList;
import com.example.ylInside.main.mine.ercilaobao.bean.LaoBaoBean;
import com.example.ylInside.main.mine.laobaolingqu.adapter.LingLiaoDanMingXiAdapter;
import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class LingLiaoDanMingXi extends BaseHttpActivity {
	private PTRListView listview;
	private LingLiaoDanMingXiAdapter adapter;
	private ArrayList<ErCiLaoBaoBean> data;
	private HashMap<String, Object> requestBean;
	private ErCiLaoBaoBean fBean;
	/**
	 * Labels for the row's menu; getPath compares them by exact string, so the two places must
	 * stay identical.
	 */
	private ArrayList<String> moreButtons = new ArrayList<>();
	private LaoBaoBean changeSizeBean = new LaoBaoBean();

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		fBean = (ErCiLaoBaoBean) getIntent().getSerializableExtra("bean");
		setTitleStr("明细");
		moreButtons.add("修改尺码");
		moreButtons.add("不发放");
		data = new ArrayList<>();
		requestBean = new HashMap<String, Object>();
		// llCode is set once and never removed, so every search is limited to this requisition.
		requestBean.put("llCode", fBean.llCode);


		listview = findViewById(R.id.search_list);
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
		ArrayList<String> querys = new ArrayList<String>();
		querys.add("员工姓名");
		querys.add("员工编码");
		querys.add("劳保名称");
		ChooseSearch searchChooseView = findViewById(R.id.search_search);
		searchChooseView.toSearch(context, "请输入员工姓名", querys, new DoChooseSearch() {
			@Override
			public void doSearch(String search, String query) {
				// Each mode removes the other two keys, so only one filter goes with llCode. For
				// example, searching by code after searching by name leaves only llCode and
				// staffId.
				if (query.equals("员工姓名")) {
					requestBean.remove("staffId");
					requestBean.remove("lpName");
					requestBean.put("staffName", search);
				} else if (query.equals("员工编码")) {
					requestBean.remove("staffName");
					requestBean.remove("lpName");
					requestBean.put("staffId", search);
				} else if (query.equals("劳保名称")) {
					requestBean.remove("staffName");
					requestBean.remove("staffId");
					requestBean.put("lpName", search);
				}
				loadData();
			}
		});
	}

	@Override
	protected void onSuccess(int requestType, String response) {
		if (requestType == 0) {
			try {
				ErCiLaoBaoList baoList = FastJsonUtils.getList(response, ErCiLaoBaoList.class);
				if (baoList.isSuccess()) {
					setData(baoList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestType == 1) {
			if (FastJsonUtils.getJsonCode(response) == 200) {
				ToastUtil.s(context, "操作成功");
				loadData();
			}
		}
	}

	private void setData(ErCiLaoBaoList bean) {
		isNull(bean.res);
		if (adapter == null) {
			// The cast requires bean.res to be an ArrayList.
			data = (ArrayList<ErCiLaoBaoBean>) bean.res;
			adapter = new LingLiaoDanMingXiAdapter(context, data, new NoFastClickListener() {
				@Override
				protected void onNoFastClick(View v) {
					int id = v.getId();
					if (id == R.id.lld_sec_button) {
						final LaoBaoBean lBean = (LaoBaoBean) v.getTag(R.id.lld_sec_button);
						// Only rows whose llType is "0" get the menu with both choices; any other
						// row goes straight to the size change.
						if (StringUtil.isNotEmpty(lBean.llType) && lBean.llType.equals("0")) {
							ButtonUtil.showMoreButton(context, moreButtons, v, new ButtonClick() {
								@Override
								public void getPath(String path) {
									if (path.equals("修改尺码")) {
										changeSize(lBean);
									} else if (path.equals("不发放")) {
										PopUtils.showPop(context, "您确定不发放吗？", new PopConfirmClick() {
											@Override
											public void confirmClick() {
												HashMap<String, Object> map = new HashMap<String, Object>();
												// This skip identifies the row by its id alone,
												// while the list screen's skip sends lpId and
												// llCode.
												map.put("id", lBean.id);
												get(1, AppConst.LINGLIAONOTSENDBYID, map);
											}
										});
									}
								}
							});
						} else {
							changeSize(lBean);
						}
					}
				}
			});
			listview.setAdapter(adapter);
		} else {
			data = (ArrayList<ErCiLaoBaoBean>) bean.res;
			adapter.replaceAll(data);
		}
		listview.loadMoreFinish(false, false);
	}

	private void changeSize(LaoBaoBean lBean) {
		// Kept in a field because the picked size arrives later in onEventMainThread, which has no
		// other link to the row.
		changeSizeBean = lBean;
		DicMapBean dBean = new DicMapBean(AppConst.GETDICITEMBYDICID);
		// The row's units value is sent as the dicId whose items the picker lists.
		dBean.dicMap.put("dicId", lBean.units);
		openDicActivity("尺码", "chima", "itemValue", dBean);
	}

	public void onEventMainThread(final DictionaryEvent event) {
		// Ignores events with an empty type or no picked items; only type "chima" is handled,
		// using the first picked item.
		if (StringUtil.isEmpty(event.type) || event.dicList.size() == 0) {
			return;
		}
		// The confirm popup is posted 160 ms later on a Handler bound to the calling thread's
		// looper, rather than shown at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (event.type.equals("chima")) {
					final DictionaryBean cmDicBean = event.dicList.get(0);
					PopUtils.showPop(context, "您所选的尺码为" + cmDicBean.itemValue, new PopConfirmClick() {
						@Override
						public void confirmClick() {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", changeSizeBean.id);
							// The prompt shows the item's itemValue, but the request sends the
							// dictionary item's id as the size.
							map.put("size", cmDicBean.id);
							get(1, AppConst.LINGLIAOSETLABOURSIZE, map);
						}
					});
				}
			}
		}, 160);
	}

	@Override
	protected void request() {
		// Starts the first load here, with only llCode in requestBean.
		loadData();
	}

	private void loadData() {
		listview.loadMoreFinish(false, false);
		get(0, AppConst.LABOURPHONEQUERYDETAILLIST, requestBean);
	}

	@Override
	protected void onFinish(int requestType) {
		super.onFinish(requestType);
		// Stops the pull-to-refresh indicator after either request type finishes.
		listview.refreshComplete();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the register call in initView; without it EventBus would keep a reference to
		// the destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getContentView() {
		return R.layout.search_choose_layout;
	}
}
