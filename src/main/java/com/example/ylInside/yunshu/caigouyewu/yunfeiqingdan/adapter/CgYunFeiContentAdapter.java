/*
 * Binds one row per YfqdSecBean, showing ysdwName, zje and zds, with the bean's tzds in a nested
 * CgYfContentSecAdapter list. Tapping the row's content area opens CgYunShuDanWeiContent for that
 * unit. The screen receives the unit's ysdwName and the time given to this adapter's constructor.
 * That time is fixed for the adapter's lifetime.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.CgYunShuDanWeiContent;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class CgYunFeiContentAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<YfqdSecBean> data;
	/**
	 * Month passed through to every unit detail screen opened from these rows.
	 */
	private String time;

	public CgYunFeiContentAdapter(Context context, String time, ArrayList<YfqdSecBean> data) {
		this.context = context;
		this.time = time;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cg_yfqd_yfxq_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below can capture this row's bean.
		final YfqdSecBean yfqdSecBean = data.get(position);
		holder.name.setText(LTextUtils.getText(yfqdSecBean.ysdwName));
		holder.zje.setText(MathUtils.getQfwNum(yfqdSecBean.zje));
		holder.zds.setText(MathUtils.getQfwNum(yfqdSecBean.zds));
		// A new inner adapter is set on every bind, so a recycled row never shows another
		// position's tzds.
		holder.list.setAdapter(new CgYfContentSecAdapter(context, yfqdSecBean.tzds));
		// The listener is replaced on every bind, so a recycled row opens the unit it now shows.
		holder.content.setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				Intent intent = new Intent(context, CgYunShuDanWeiContent.class);
				// The keys "name" and "time" match the extras read in
				// CgYunShuDanWeiContent.initView.
				intent.putExtra("name", yfqdSecBean.ysdwName);
				intent.putExtra("time", time);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public void replaceAll(List<YfqdSecBean> tzds) {
		// The cast requires an ArrayList; any other List type throws ClassCastException.
		data = (ArrayList<YfqdSecBean>) tzds;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private final MyTextView name;
		private final MyTextView zje;
		private final MyTextView zds;
		private final View content;
		private final MyListView list;

		public ViewHolder(View inflate) {
			name = inflate.findViewById(R.id.yfqd_yfxq_name);
			zje = inflate.findViewById(R.id.yfqd_yfxq_zje);
			zds = inflate.findViewById(R.id.yfqd_yfxq_zds);
			content = inflate.findViewById(R.id.yfqd_yfxq_content);
			list = inflate.findViewById(R.id.yfqd_yfxq_list);
		}
	}
}
