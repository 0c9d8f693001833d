/*
 * Shows the items of one requisition, taken from the serialized "bean" extra, and lets the user
 * issue it. The issue button sends llCode and sysUserId as request type 0. A reply with code 200
 * shows a toast and closes the screen, and cancel closes it directly. request() is empty, so
 * opening the screen loads nothing from the server.
 */
package com.example.ylInside.main.mine.laobaolingqu;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.ErCiLaoBaoBean;
import com.example.ylInside.main.mine.laobaolingqu.adapter.FaFangLaoBaoAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.MyListView;

import java.util.HashMap;

public class FaFangErCiLaoBaoActivity extends BaseHttpActivity {
	@Override
	protected void onSuccess(int requestType, String response) {
		// Only request type 0 is sent here; a reply code other than 200 gives the user no
		// feedback.
		if(requestType==0){
			if(FastJsonUtils.getJsonCode(response)==200){
				ToastUtil.s(context,"发放成功!");
				finish();
			}
		}
	}

	@Override
	protected void request() {

	}

	@Override
	protected void initView() {
		setTitleStr("发放二次工服");
		// The "bean" extra must be present, since its fields are read at once for the adapter and
		// later for the request.
		ErCiLaoBaoBean fBean = (ErCiLaoBaoBean) getIntent().getSerializableExtra("bean");
		MyListView listView = findViewById(R.id.eclb_list);
		FaFangLaoBaoAdapter adapter = new FaFangLaoBaoAdapter(context,fBean.data);
		listView.setAdapter(adapter);
		findViewById(R.id.eclb_ff).setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				// The parameters come from the bean the screen was opened with, not from anything
				// edited in the list.
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("llCode",fBean.llCode);
				map.put("sysUserId",fBean.sysUserId);
				get(0, AppConst.TWLABSETTWLABOUT,map);
			}
		});
		findViewById(R.id.eclb_cancel).setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_fafangercilaobao;
	}
}
