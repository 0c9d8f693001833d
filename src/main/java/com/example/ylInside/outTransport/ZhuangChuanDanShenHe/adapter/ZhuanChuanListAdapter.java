/*
 * Binds a list of TransportBean records to rows inflated from shuiyun_item, reusing rows through a
 * ViewHolder stored in each row's tag. getView copies record fields into the row's labelled views.
 * A tap on the row body opens ShuiYunContentActivity with that record. The del view shows the type
 * text and forwards clicks to the listener passed in, with the record attached as a tag.
 * replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.outTransport.ZhuangChuanDanShenHe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.ShuiYunContentActivity;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhuanChuanListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TransportBean> data;
	/**
	 * Text shown on every row's del view, and copied into a record's appType just before that
	 * record is opened.
	 */
	private String type;
	/**
	 * One listener shared by all rows; it can tell rows apart through the record set on the del
	 * view's tag under R.id.shuiyun_del.
	 */
	private View.OnClickListener click;

	public ZhuanChuanListAdapter(Context context, ArrayList<TransportBean> data, String type, View.OnClickListener click) {
		this.context = context;
		this.data = data;
		this.type = type;
		this.click = click;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before any data arrives.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Position doubles as the id, so ids shift whenever replaceAll swaps the list.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Null means no recycled row; inflate against the parent without attaching, because the
		// ListView adds the row itself.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.shuiyun_item, viewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		TransportBean bean = data.get(position);
		holder.htbh.setText(LTextUtils.getText(bean.cghtbh));
		holder.zcdh.setContent(bean.zcdh);
		holder.ch.setContent(bean.syCh);
		holder.gysm.setContent(bean.gysName);
		holder.shdd.setContent(bean.shddm);
		// Java concatenation prints a null field as the word null, e.g. hwlxm null and hwmcm "A"
		// show "null/A".
		holder.hwmc.setContent(bean.hwlxm + "/" + bean.hwmcm);
		holder.hwgg.setContent(bean.ggxhm);
		holder.hwzl.setContent(bean.hwzl, "吨");
		holder.cjsj.setContent(bean.cjsj);
		holder.zcsj.setContent(bean.zcsj);

		// Reset on every bind because a recycled row may come from anywhere; this list never shows
		// edit.
		holder.edit.setVisibility(View.GONE);
		holder.del.setText(type);
		// Rebuilt on each bind so the captured position matches the row's current record rather
		// than the one it showed before recycling.
		holder.content.setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				Intent intent = new Intent(context, ShuiYunContentActivity.class);
				// Sets appType on the shared record before it is serialised, so the detail screen
				// receives the type.
				data.get(position).appType = type;
				intent.putExtra("bean", (Serializable) data.get(position));
				context.startActivity(intent);
			}
		});
		holder.del.setOnClickListener(click);
		// Retagged on every bind for the same recycling reason; the view's own id serves as the
		// tag key.
		holder.del.setTag(R.id.shuiyun_del, data.get(position));
		return view;
	}

	@SuppressWarnings("unchecked")
	public void replaceAll(List<TransportBean> list) {
		// The cast needs an ArrayList, so any other List type throws ClassCastException. The
		// adapter then holds the caller's list, not a copy.
		this.data = (ArrayList<TransportBean>) list;
		notifyDataSetChanged();
	}

	/**
	 * Looks up each child view once per inflated row instead of once per bind.
	 */
	class ViewHolder {
		private MyTextView htbh;
		private ContentItem zcdh, ch, gysm, shdd, hwmc, hwgg, hwzl;
		private ItemLabel cjsj, zcsj;
		private TextView del;
		private View edit, content;
		public ViewHolder(View view) {
			htbh = view.findViewById(R.id.shuiyun_htbh);
			zcdh = view.findViewById(R.id.shuiyun_zcdh);
			ch = view.findViewById(R.id.shuiyun_ch);
			gysm = view.findViewById(R.id.shuiyun_gysm);
			shdd = view.findViewById(R.id.shuiyun_shdd);
			hwmc = view.findViewById(R.id.shuiyun_hwmc);
			hwgg = view.findViewById(R.id.shuiyun_hwgg);
			hwzl = view.findViewById(R.id.shuiyun_hwzl);
			cjsj = view.findViewById(R.id.shuiyun_cjsj);
			zcsj = view.findViewById(R.id.shuiyun_zcsj);
			edit = view.findViewById(R.id.shuiyun_edit);
			del = view.findViewById(R.id.shuiyun_del);
			content = view.findViewById(R.id.shuiyun_content);
		}
	}
}
