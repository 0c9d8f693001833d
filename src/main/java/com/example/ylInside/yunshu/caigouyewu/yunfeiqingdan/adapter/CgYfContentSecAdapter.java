/*
 * Binds the nested list shown inside each CgYunFeiContentAdapter row. For each YfqdThirdBean it
 * shows shdDetail, zds with 吨, and avgdj with 元. The parent creates a fresh instance for each row
 * it binds.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdThirdBean;

import java.util.ArrayList;
import java.util.List;

public class CgYfContentSecAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<YfqdThirdBean> data;

	public CgYfContentSecAdapter(Context context, ArrayList<YfqdThirdBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null tzds list shows zero rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses recycled rows through the ViewHolder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cgyf_sec_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YfqdThirdBean yfqdThirdBean = data.get(position);
		holder.xxdz.setText(yfqdThirdBean.shdDetail);
		// Both numbers pass through MathUtils.getQfwNum before the unit is appended.
		holder.zds.setText(MathUtils.getQfwNum(yfqdThirdBean.zds) + "吨");
		holder.pjdj.setText(MathUtils.getQfwNum(yfqdThirdBean.avgdj) + "元");
		return convertView;
	}

	public void replaceAll(List<YfqdThirdBean> tzds) {
		// The cast requires an ArrayList; any other List type throws ClassCastException here.
		data = (ArrayList<YfqdThirdBean>) tzds;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private final TextView xxdz;
		private final TextView zds;
		private final TextView pjdj;

		public ViewHolder(View inflate) {
			xxdz = inflate.findViewById(R.id.yfqd_sec_xxdz);
			zds = inflate.findViewById(R.id.yfqd_sec_zds);
			pjdj = inflate.findViewById(R.id.yfqd_sec_pjdj);
		}
	}
}
