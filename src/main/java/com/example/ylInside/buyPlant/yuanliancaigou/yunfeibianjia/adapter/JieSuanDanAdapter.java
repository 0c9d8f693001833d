/*
 * Turns a list of string-keyed maps, one per settlement record, into rows of the
 * cg_jiesuandan_item layout for a ListView. Each bind copies fields such as ggxhm, yfdjDp,
 * priceBak, priceCurr and hwjzKs from the row's map into the views cached in a ViewHolder. The
 * three money values are passed with 元 and the weight with 吨. replaceAll swaps the whole list and
 * requests a redraw.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JieSuanDanAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<Map<String,Object>> data;
	public JieSuanDanAdapter(Context context, ArrayList<Map<String,Object>>  users) {
		super();
		this.context=context;
		this.data=users;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, which keeps getItem and getView from being called with
		// any position.
		return data!=null ? data.size() : 0;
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
		ViewHolder tag;
		if (convertView == null) {
			// Only a new row is inflated and looked up; later binds reuse the ViewHolder stored in
			// the view's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.cg_jiesuandan_item,parent,false);
			tag=new ViewHolder(convertView);
			convertView.setTag(tag);
		} else {
			tag=(ViewHolder) convertView.getTag();
		}
		final Map<String, Object> map = data.get(position);
		tag.hwmc.setText(LTextUtils.getText(map.get("hwmcm")));
		tag.ggxh.setContent(map.get("ggxhm"));
		tag.yfdj.setContent(map.get("yfdjDp"), "元");
		tag.bjqyf.setContent(map.get("priceBak"), "元");
		tag.bjhjg.setContent(map.get("priceCurr"), "元");
		tag.jsdh.setContent(map.get("jsdh"));
		tag.bdhm.setContent(map.get("bdhm"));
		tag.cphm.setContent(map.get("zcphm"));
		tag.ysdw.setContent(map.get("ysdwName"));
		// The weight comes from hwjzKs and lands in the holder's hwzl view, which is bound to the
		// cg_jsd_slsl id.
		tag.hwzl.setContent(map.get("hwjzKs"), "吨");
		tag.cjsj.setContent(map.get("cjsj"));
		return convertView;
	}

	/**
	 * The cast needs an ArrayList at runtime; the adapter holds the passed list itself from then
	 * on.
	 */
	public void replaceAll(List<Map<String,Object>>  datas) {
		this.data = (ArrayList<Map<String,Object>>) datas;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private MyTextView hwmc;
		private ContentItem ggxh;
		private ContentItem yfdj;
		private ContentItem bjqyf;
		private ContentItem bjhjg;
		private ContentItem jsdh;
		private ContentItem bdhm;
		private ContentItem cphm;
		private ContentItem hwzl;
		private ContentItem ysdw;
		/**
		 * Unlike the other detail fields, cjsj is held as an ItemLabel, so its setContent call
		 * resolves on that type.
		 */
		private ItemLabel cjsj;

		public ViewHolder(View convertView) {
			hwmc = convertView.findViewById(R.id.cg_jsd_hwmc);
			ggxh = convertView.findViewById(R.id.cg_jsd_ggxh);
			yfdj = convertView.findViewById(R.id.cg_jsd_yfdj);
			bjqyf = convertView.findViewById(R.id.cg_jsd_bjqyf);
			bjhjg = convertView.findViewById(R.id.cg_jsd_bjhjg);
			jsdh = convertView.findViewById(R.id.cg_jsd_jsdh);
			bdhm = convertView.findViewById(R.id.cg_jsd_bdhm);
			cphm = convertView.findViewById(R.id.cg_jsd_cphm);
			hwzl = convertView.findViewById(R.id.cg_jsd_slsl);
			ysdw = convertView.findViewById(R.id.cg_jsd_ysdw);
			cjsj = convertView.findViewById(R.id.cg_jsd_cjsj);
		}
	}
}
