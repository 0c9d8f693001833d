/*
 * Adapter for the xqs list on the monthly summary screen. Each YfqdSecBean row shows shdDetail,
 * zje and zds, plus its tzds in a nested CgYunFeiQingDanSecAdapter list. Rows are recycled through
 * a tagged ViewHolder and have no click handling.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class CgYunFeiQingDanAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<YfqdSecBean> data;

	public CgYunFeiQingDanAdapter(Context context, ArrayList<YfqdSecBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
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
		// Inflates cg_yfqd_item only when no recycled row is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cg_yfqd_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YfqdSecBean yfqdSecBean = data.get(position);
		// shdDetail goes through LTextUtils.getText before display.
		holder.name.setText(LTextUtils.getText(yfqdSecBean.shdDetail));
		holder.zje.setText(MathUtils.getQfwNum(yfqdSecBean.zje));
		holder.zds.setText(MathUtils.getQfwNum(yfqdSecBean.zds));
		// A new inner adapter is set on every bind, so a recycled row shows only this position's
		// tzds.
		holder.list.setAdapter(new CgYunFeiQingDanSecAdapter(context, yfqdSecBean.tzds));
		return convertView;
	}

	public void replaceAll(List<YfqdSecBean> tzds) {
		// The cast requires an ArrayList; another List type throws ClassCastException.
		data = (ArrayList<YfqdSecBean>) tzds;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private final MyTextView name;
		private final MyTextView zje;
		private final MyTextView zds;
		private final MyListView list;

		public ViewHolder(View inflate) {
			name = inflate.findViewById(R.id.yfqd_name);
			zje = inflate.findViewById(R.id.yfqd_zje);
			zds = inflate.findViewById(R.id.yfqd_zds);
			list = inflate.findViewById(R.id.yfqd_list);
		}
	}
}
