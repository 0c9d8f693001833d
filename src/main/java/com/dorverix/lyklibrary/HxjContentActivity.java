/*
 * Shows inspection results in a grid. initView reads a map passed in the intent under "bean", sets
 * the title from its "type" entry ("BY", "CP", or any other value including none), and finds the
 * grid. request() sends that map with request code 0. onSuccess parses the reply into an HxjBean,
 * copies the values from gpzj.hxData onto the matching rules, and binds the rules to the grid
 * through HxjAdapter. Any exception while parsing is printed and the grid stays unchanged.
 */
package com.dorverix.lyklibrary;

import com.dorverix.lyklibrary.adapter.HxjAdapter;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.HxjBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.MyGridview;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HxjContentActivity extends BaseHttpActivity {
	private MyGridview gridview;
	private Map<String, Object> fBean;

	@Override
	protected void onSuccess(int requestCode, String result) {
		if (requestCode == 0) {
			try {
				HxjBean listByJson = FastJsonUtils.getDataBean(result, HxjBean.class);
				if (listByJson.isSuccess()) {
					isNull(listByJson.rules);
					if (StringUtil.isNotEmpty(listByJson.gpzj.hxData)) {
						// Each key in hxData sets num on the first rule with the same id, and keys
						// with no match are skipped. For example, {"a":"3"} gives the rule with id
						// "a" num "3".
						JSONObject object=new JSONObject(listByJson.gpzj.hxData);
						Iterator<String> keys = object.keys();
						while (keys.hasNext()) {
							String next = keys.next();
							for (DictionaryBean item : listByJson.rules) {
								if (item.id.equals(next)) {
									item.num=object.optString(next);
									break;
								}
							}
						}

					}
					HxjAdapter speciesadapter = new HxjAdapter(context,
							listByJson.rules);
					gridview.setAdapter(speciesadapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void request() {
		get(0, AppConst.LGZLPHHXJ, (HashMap) fBean);
	}
	@Override
	protected int getContentView() {
		return R.layout.activity_hxjcontent;
	}

	@Override
	protected void initView() {
		fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
		if (StringUtil.isEmpty((String) fBean.get("type"))){
			setTitleStr("化学检验数据");
		} else {
			if (((String) fBean.get("type")).equals("BY")) {
				setTitleStr("包样检验数据");
			} else if (((String) fBean.get("type")).equals("CP")) {
				setTitleStr("成品检验数据");
			} else {
				setTitleStr("化学检验数据");
			}
		}

		gridview = findViewById(R.id.hxj_gridview);

	}


}
