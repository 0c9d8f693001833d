/*
 * Lists plate numbers (zcphm) from TransportBean records as rows of dictionary_item for a plate
 * search, with each row's arrow image hidden. A record whose issh is "2" shows its plate in the
 * mine_item color; every other record gets "【未审核】" appended and the gray color. Each row's text
 * view routes taps to the listener given at construction and carries its record as a tag keyed by
 * R.id.dictionary_content. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 送货通知单搜索车牌号的适配器
 *
 */

public class TzdSearchCPAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<TransportBean> data;
	public View.OnClickListener myclick;

	public TzdSearchCPAdapter(Context context, ArrayList<TransportBean> data, View.OnClickListener click) {
		this.context = context;
		this.data = data;
		this.myclick = click;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dictionary_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the exact value "2" takes the first branch. An empty issh or any other value falls
		// to the else branch.
		if(StringUtil.isNotEmpty(data.get(position).issh) && data.get(position).issh.equals("2")) {
			viewHolder.dictionaryContent.setText(data.get(position).zcphm);
			// The color is set in both branches because a recycled row may still carry the other
			// state's color.
			viewHolder.dictionaryContent.setTextColor(context.getResources().getColor(R.color.mine_item));
		} else{
			viewHolder.dictionaryContent.setText(data.get(position).zcphm + "【未审核】");
			viewHolder.dictionaryContent.setTextColor(context.getResources().getColor(R.color.gray_color));
		}
		viewHolder.dictionaryContent.setOnClickListener(myclick);
		viewHolder.dictionaryContent.setTag(R.id.dictionary_content, data.get(position));

		// The arrow is hidden on every bind, so no row shows it, whether it is new or recycled.
		viewHolder.dictionaryNext.setVisibility(View.GONE);

		return convertView;
	}

	class ViewHolder {

		private TextView dictionaryContent;
		private ImageView dictionaryNext;

		public ViewHolder(View view) {
			dictionaryContent = view.findViewById(R.id.dictionary_content);
			dictionaryNext = view.findViewById(R.id.dictionary_next);
		}
	}

	/**
	 * 刷新List的方法
	 */
	public void replaceAll(List<TransportBean> list) {
		// The cast requires an ArrayList. The adapter keeps the caller's list object itself.
		data = (ArrayList<TransportBean>) list;
		notifyDataSetChanged();
	}
}
