/*
 * Turns a list of TransportBean into rows of the fzp_item layout. Each row shows the piece count
 * and tonnage, the cpjym and ggxhm values, and a checkbox that mirrors isChoose. Every row's
 * checkbox sends touches to the one listener the caller supplies and carries its row position
 * under the R.id.fzp_item_choose tag key, so that listener can find the matching bean. replaceAll
 * swaps in a new list and redraws.
 */
package com.example.ylInside.transport.sellTransport.fabu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class ChooseFzpAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TransportBean> data;
	private View.OnTouchListener myClick;

	public ChooseFzpAdapter(Activity context, ArrayList<TransportBean> data,View.OnTouchListener myClick) {
		this.context = context;
		this.data = data;
		this.myClick = myClick;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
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
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.fzp_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		TransportBean data = this.data.get(position);
		// Joins both numbers into one line; for example, hwjs 3 and hwds 25 give "3卷/25吨".
		holder.rksl.setContent(data.hwjs+"卷/"+data.hwds+"吨");
		holder.jyxx.setContent(data.cpjym);
		holder.ggxh.setContent(data.ggxhm);
		holder.checkBox.setChecked(data.isChoose);
		// The listener and the position tag are set on every bind, because a recycled row still
		// holds the values of the position it showed before.
		holder.checkBox.setOnTouchListener(myClick);
		holder.checkBox.setTag(R.id.fzp_item_choose,position);
		return view;
	}

	public void replaceAll(List<TransportBean> elem) {
		// The cast needs the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		this.data = (ArrayList<TransportBean>) elem;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private CheckBox checkBox;
		private ContentItem rksl,jyxx,ggxh;

		public ViewHolder(View view) {
			checkBox = view.findViewById(R.id.fzp_item_choose);
			// rksl is bound to the rksl id and jyxx to the jyxx id, so each field shows in its
			// own view.
			rksl = view.findViewById(R.id.fzp_item_rksl);
			jyxx = view.findViewById(R.id.fzp_item_jyxx);
			ggxh = view.findViewById(R.id.fzp_item_ggxh);
		}
	}
}
