/*
 * Shows two dates from the GETBDAYWELFARE reply, shengRi in bnrq and mnShengRi in mnrq, plus
 * either a list of entries or a no-data view. The edit button opens a date picker seeded from
 * mnrq. The picked date is kept in changeTime and sent as birthday in request 1, and when that
 * reply has code 200, mnrq is rewritten from changeTime. Both requests come back through
 * onSuccess, which branches on requestCode.
 */
package com.example.ylInside.main.mine.shengrifuli;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.shengrifuli.adapter.ShengRiFuLiAdapter;
import com.example.ylInside.main.mine.shengrifuli.bean.ShengRiBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;

import java.util.HashMap;

/**
 * 生日福利
 */
public class ShengRiFuLiActivity extends BaseHttpActivity
{
	private ContentItem bnrq,mnrq;
	private View noData;
	private MyListView listView;
	/**
	 * This holds the picked date until request 1 answers, since the reply handler has no other
	 * record of what was sent. A second pick before the reply overwrites it.
	 */
	private String changeTime;

	@Override
	protected void onSuccess(int requestCode, String result)
	{
		if(requestCode == 0){
			try {
				// Any error in parsing or filling the views is caught below and only printed, and
				// the screen stays as it was.
				ShengRiBean bean = FastJsonUtils.getDataBean(result, ShengRiBean.class);
				if(bean.isSuccess()){
					// Dates arrive in YMD_TYPE and are shown as YMD_TYPE_; the edit handler
					// converts mnrq back the other way.
					bnrq.setContent(DateUtils.getFormatTime(bean.shengRi,DateUtils.YMD_TYPE,DateUtils.YMD_TYPE_));
					mnrq.setContent(DateUtils.getFormatTime(bean.mnShengRi,DateUtils.YMD_TYPE,DateUtils.YMD_TYPE_));

					// A null or empty list shows noData in place of the list.
					if(bean.list != null && bean.list.size() != 0){
						noData.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						ShengRiFuLiAdapter adapter = new ShengRiFuLiAdapter(context,bean.list);
						listView.setAdapter(adapter);
					}else{
						noData.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only a reply code of 200 counts as success. Any other reply leaves mnrq unchanged and
		// shows no message.
		if(requestCode == 1 && FastJsonUtils.getJsonCode(result) == 200){
			ToastUtil.s(context,"修改成功！");
			mnrq.setContent(DateUtils.getFormatTime(changeTime,DateUtils.YMD_TYPE,DateUtils.YMD_TYPE_));
		}
	}

	@Override
	protected void request()
	{
		get(0, AppConst.GETBDAYWELFARE);
	}

	@Override
	protected void initView()
	{
		setTitleStr(getMenuBean().name);
		bnrq = findViewById(R.id.srfl_bnrq);
		mnrq = findViewById(R.id.srfl_mnrq);
		findViewById(R.id.srfl_edit).setOnClickListener(new NoFastClickListener()
		{
			@Override
			protected void onNoFastClick(View v)
			{
				// The picker starts at the date currently shown in mnrq, converted from the
				// display format back to YMD_TYPE.
				DateUtils.ymdDatePicker(context, "修改日期", DateUtils.getFormatTime(mnrq.getContent(),DateUtils.YMD_TYPE_,DateUtils.YMD_TYPE),
						new DateCallBack()
				{
					@Override
					public void getTime(String time)
					{
						// The value is stored before the request is sent, so it is already set
						// when the reply for request 1 reaches onSuccess.
						changeTime = time;
						HashMap map = new HashMap<>();
						map.put("birthday",time);
						ShengRiFuLiActivity.this.get(1,AppConst.UPDATEBIRTHDAY,map);
					}
				});
			}
		});
		noData = findViewById(R.id.srfl_nodata);
		listView = findViewById(R.id.srfl_list);
	}

	@Override
	protected int getContentView()
	{
		return R.layout.activity_shengrifuli;
	}
}
