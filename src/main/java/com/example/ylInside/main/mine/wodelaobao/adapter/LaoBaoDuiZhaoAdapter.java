/*
 * Feeds a list widget with rows built from string-keyed maps, one laobaoduizhao_item layout per
 * map. getView reuses recycled rows through a ViewHolder kept in the row's tag, then copies six
 * map values into ContentItem fields. replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.main.mine.wodelaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LaoBaoDuiZhaoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, Object>> data;

	public LaoBaoDuiZhaoAdapter(Context context,ArrayList<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of failing before data
		// arrives.
		return data == null ? 0 : data.size();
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
		ViewHolder vh = null;
		// A row is inflated and its holder built only when no recycled view is offered; recycled
		// views carry their holder in the tag, so the six findViewById lookups happen once per row
		// view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.laobaoduizhao_item, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = data.get(position);
		vh.gwlb.setContent(map.get("lpName"));
		vh.sfff.setContent(map.get("isHave"));
		vh.gwsl.setContent(map.get("needNumP"));
		vh.sjsl.setContent(map.get("needNum"));
		vh.gwsc.setContent(map.get("usedPeriodP"),"月");
		vh.sjsc.setContent(map.get("usedPeriod"),"月");
		return convertView;
	}

	class ViewHolder {
		private ContentItem gwlb; 
		private ContentItem gwsc; 
		private ContentItem gwsl; 
		private ContentItem sfff; 
		private ContentItem sjsc; 
		private ContentItem sjsl;
		public ViewHolder(View convertView) {
			gwlb=(ContentItem) convertView.findViewById(R.id.lbdb_gwlb);
			gwsc=(ContentItem) convertView.findViewById(R.id.lbdb_gwsc);
			gwsl=(ContentItem) convertView.findViewById(R.id.lbdb_gwsl);
			sfff=(ContentItem) convertView.findViewById(R.id.lbdb_sfff);
			sjsc=(ContentItem) convertView.findViewById(R.id.lbdb_sjsc);
			sjsl=(ContentItem) convertView.findViewById(R.id.lbdb_sjsl);
		}
	}
	public void replaceAll(List<Map<String, Object>> list) {
		// The list is kept by reference, not copied, and the cast needs the argument to be an
		// ArrayList at runtime.
		this.data=(ArrayList<Map<String, Object>>)list;
		this.notifyDataSetChanged();
	}
}
