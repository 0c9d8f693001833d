/*
 * Binds each PhBean to a cg_yunshu_item row showing PBh, ggxhm, gysName, ysdwName, zcphm, fhjz in
 * tonnes, the loading place, zcdDetail, hwbz and a dzbd view. Rows are recycled through a
 * ViewHolder kept in each view's tag. The adapter keeps the caller's list by reference, so the
 * caller can append to that list and call notifyDataSetChanged.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.BangDanUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class CaiGouYunShuAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with CgYunShuDanWeiContent, which appends to this same list object.
	 */
	private ArrayList<PhBean> data;

	public CaiGouYunShuAdapter(Context context, ArrayList<PhBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of throwing.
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
		// Inflated without attaching, since the ListView adds the row itself. The holder stored in
		// the tag lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cg_yunshu_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhBean bean = data.get(position);
		holder.htbh.setText(LTextUtils.getText(bean.PBh));
		holder.hwmc.setContent(bean.ggxhm);
		holder.gys.setContent(bean.gysName);
		holder.ysdw.setContent(bean.ysdwName);
		holder.cphm.setContent(bean.zcphm);
		// fhjz is formatted by MathUtils.getQfwNum and shown with the 吨 unit.
		holder.yfsl.setContent(MathUtils.getQfwNum(bean.fhjz), "吨");
		// Province, city and county are joined with "/"; string concatenation turns a null part
		// into the text "null".
		holder.zcdd.setContent(bean.zcdProvinceName + "/" + bean.zcdCityName + "/" + bean.zcdCountyName);
		holder.xxdz.setContent(bean.zcdDetail);
		holder.hwbz.setContent(bean.hwbz);
		// BangDanUtils.setOneBd fills the dzbd view from the bean's dzbd value.
		BangDanUtils.setOneBd(context, holder.dzbd , bean.dzbd);
		return convertView;
	}

	public void replaceAll(ArrayList<PhBean> data) {
		// Swaps the reference, so later appends must target the new list.
		this.data = data;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private MyTextView htbh;
		private ContentItem hwmc;
		private ContentItem gys;
		private ContentItem ysdw;
		private ContentItem cphm;
		private ContentItem yfsl;
		private ContentItem zcdd;
		private ContentItem xxdz;
		private ContentItem hwbz;
		private View dzbd;

		ViewHolder(View inflate) {
			htbh = inflate.findViewById(R.id.cg_ysxq_bh);
			hwmc = inflate.findViewById(R.id.cg_ysxq_hwmc);
			gys = inflate.findViewById(R.id.cg_ysxq_gys);
			ysdw = inflate.findViewById(R.id.cg_ysxq_ysdw);
			cphm = inflate.findViewById(R.id.cg_ysxq_cphm);
			yfsl = inflate.findViewById(R.id.cg_ysxq_yfsl);
			zcdd = inflate.findViewById(R.id.cg_ysxq_zcdd);
			xxdz = inflate.findViewById(R.id.cg_ysxq_xxdz);
			hwbz = inflate.findViewById(R.id.cg_ysxq_hwbz);
			dzbd = inflate.findViewById(R.id.cg_ysxq_dzbd);
		}
	}
}
