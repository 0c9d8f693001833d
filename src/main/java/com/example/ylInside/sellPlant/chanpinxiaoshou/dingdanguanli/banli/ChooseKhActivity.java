/*
 * Multi-level dictionary picker configured by a DicRequestBean from the intent. Each level has its
 * own DicMapBean holding a URL and query parameters. request() loads the level at dicLevel, and
 * each successful load advances dicLevel, so after the last level has loaded, dicLevel equals the
 * number of levels. Tapping an item before the last level copies mapped fields from it into the
 * next level's parameters and loads that level. At the last level, the picks gathered so far are
 * posted as one DictionaryEvent and the screen closes. Search filters the most recently loaded
 * list locally by deptName.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli;

import android.view.View;
import android.widget.AdapterView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DicRequestBean;
import com.dorverix.lyklibrary.util.dics.DictionaryAdapter;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.NoLineListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseKhActivity extends BaseHttpActivity {

	private ArrayList<DictionaryBean> data;
	private DictionaryAdapter adapter;

	private DicRequestBean requestBean;
	/**
	 * Counts loaded levels rather than indexing the level on screen: after level 0 loads, it is 1.
	 */
	private int dicLevel = 0;

	private DictionaryListBean initData;

	private SearchLayout searchLayout;

	@Override
	protected int getContentView() {
		return R.layout.activity_dictionary;
	}

	@Override
	protected void onSuccess(int requestCode, String responseBean) {
		if (requestCode == 0) {
			try {
				initData = FastJsonUtils.getList(responseBean, DictionaryListBean.class);
				if (initData.isSuccess()) {
					isNull(initData.res);
					// Advanced before replaceAll, so the second argument is true while deeper
					// levels remain. With two levels, the first load gives 1 ≠ 2, which is true;
					// the second gives 2 == 2, which is false.
					dicLevel++;
					data = (ArrayList<DictionaryBean>) initData.res;
					adapter.replaceAll(data,dicLevel != requestBean.dicMapBeans.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void request() {
		getDics(requestBean.dicMapBeans.get(dicLevel));
	}

	@Override
	protected void initView() {
		// One event object is shared by every tap, so dicList collects one item per level, in the
		// order they were picked.
		final DictionaryEvent event = new DictionaryEvent();
		data = new ArrayList<>();
		requestBean = (DicRequestBean) getIntent().getSerializableExtra("bean");
		setTitleStr(LTextUtils.getText(requestBean.title));
		NoLineListView listView = findViewById(R.id.dictionary_list);
		adapter = new DictionaryAdapter(context, data, requestBean.showFont);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (NoDoubleClick.isNoFast()) {
					// Equal means the last level is the one shown, so this tap finishes the
					// selection.
					if (dicLevel == requestBean.dicMapBeans.size()) {
						event.type = requestBean.type;
						event.dicList.add(data.get(i));
						EventBus.getDefault().post(event);
						finish();
					} else {
						event.dicList.add(data.get(i));
						try {
							String jsonBean = FastJsonUtils.toJson(data.get(i));
							JSONObject object = new JSONObject(jsonBean);

							// Because dicLevel was advanced on load, it now points at the next
							// level; e.g. after the first load, dicLevel is 1 and this fetches
							// dicMapBeans.get(1).
							DicMapBean bean = requestBean.dicMapBeans.get(dicLevel);
							// extraValues maps a query key to a field name of the tapped item.
							// Empty values are skipped, so any earlier value for that key stays.
							// dicMap is modified in place.
							Set<String> keys = bean.extraValues.keySet();
							for (String key : keys) {
								String value = object.optString(bean.extraValues.get(key));
								if (StringUtil.isNotEmpty(value)) {
									bean.dicMap.put(key, value);
								}
							}
							getDics(bean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		searchLayout = findViewById(R.id.dictionary_search);
		if (requestBean.needSearch) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
		}
		searchLayout.toSearch(context, "请输入" + requestBean.title, new DoSearch() {
			@Override
			public void doSearch(String value) {
				toSearch(value);
			}
		});
	}

	private void toSearch(String value) {
		// Searching before the first load does nothing.
		if (initData == null) {
			return;
		}
		ArrayList<DictionaryBean> sData = new ArrayList<>();
		for (int i = 0; i < initData.res.size(); i++) {
			// Filters the full last response, not the previous search result, so widening the
			// search brings rows back. An empty value matches every row.
			if (initData.res.get(i).deptName.contains(value)) {
				sData.add(initData.res.get(i));
			}
		}
		// data is replaced so that item taps index into the filtered list.
		data = sData;
		adapter.replaceAll(data, dicLevel == requestBean.dicMapBeans.size() ? false : true);
		isNull(sData);
	}

	/**
	 * 获取字典
	 */
	private void getDics(DicMapBean bean) {
		get(0, bean.url, bean.dicMap);
	}
}
