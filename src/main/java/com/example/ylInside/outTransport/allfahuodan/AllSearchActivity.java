/*
 * Reads the tab index from the caller and collects up to five search terms. If all five are empty,
 * it shows a toast and stays open. Otherwise it packs the terms and index into a map, opens
 * AllSearchResActivity with it, and closes itself.
 */
package com.example.ylInside.outTransport.allfahuodan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import java.util.HashMap;

public class AllSearchActivity extends BaseHttpActivity {
	/**
	 * Tab index from the "type" extra, defaulting to 0 when absent.
	 */
	private int type;

	@Override
	protected void onSuccess(int what, String result) {

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_hyrk_search;
	}

	@Override
	protected void request() {

	}

	private InputLayout khmc, hwmc, ggxh, bdhm, cphm;

	@Override
	protected void initView() {
		type = getIntent().getIntExtra("type", 0);
		setTitleStr("搜索");
		khmc = findViewById(R.id.hy_search_khmc);
		hwmc = findViewById(R.id.hy_search_hwmc);
		ggxh = findViewById(R.id.hy_search_ggxh);
		bdhm = findViewById(R.id.hy_search_bdhm);
		cphm = findViewById(R.id.hy_search_cphm);

		findViewById(R.id.hy_search_search).setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View view) {
					// At least one field must be filled; fields left blank still go into the map
					// with whatever getText returns.
					if (StringUtil.isEmpty(khmc.getText()) && StringUtil.isEmpty(hwmc.getText())
							&& StringUtil.isEmpty(ggxh.getText()) && StringUtil.isEmpty(bdhm.getText())
							&& StringUtil.isEmpty(cphm.getText())) {
						ToastUtil.s(context, "请输入您要搜索得内容");
						return;
					}
					// The keys become request parameters, because the result screen passes this
					// map unchanged to its request.
					HashMap<String, Object> requestMap = new HashMap<>();
					requestMap.put("khmcName", khmc.getText());
					requestMap.put("hwmcm", hwmc.getText());
					requestMap.put("ggxhm", ggxh.getText());
					requestMap.put("bdhm", bdhm.getText());
					requestMap.put("zcphm", cphm.getText());
					// Sent as an int here, taken from the tab that opened the search.
					requestMap.put("tabFlag", type);

					Intent intent = new Intent(context, AllSearchResActivity.class);
					// HashMap is Serializable, which lets it travel as an extra and be read back
					// with getSerializableExtra.
					intent.putExtra("requestMap", requestMap);
					startActivity(intent);
				// Finishing here means back from the results returns to the tab screen, not to
				// this form.
				finish();
			}
		});
	}
}
