/*
 * Binds item maps to wodelaobao_item rows showing name, unit, period, quantity, size and date
 * fields. Each row has two click paths: tapping the content area opens WoDeLaoBaoContent with the
 * row's map as an extra, while the button goes to a listener supplied by the caller, which can
 * read the row's map back from the button's tag. replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.main.mine.wodelaobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.wodelaobao.WoDeLaoBaoContent;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WoDeLaoBaoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, Object>> data;
	/**
	 * One listener shared by every row's button; the adapter never handles those clicks itself.
	 */
	private View.OnClickListener click;

	public WoDeLaoBaoAdapter(Context context,ArrayList<Map<String, Object>> data,View.OnClickListener click) {
		this.context = context;
		this.data = data;
		this.click=click;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.wodelaobao_item, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> bean=data.get(position);
		vh.name.setText(LTextUtils.getText(bean.get("lpName")));
		vh.dwgg.setContent(bean.get("unitName"));
		vh.sysc.setContent(bean.get("usedPeriodName"),"月");
		vh.sysl.setContent(bean.get("needNum"));
		vh.lbcm.setContent(bean.get("sizeName"));
		vh.cjsj.setContent(bean.get("tremDate"));
		// A new listener is set on each bind because row views are recycled; it captures this
		// position's map, so a reused row never opens the item it showed before.
		vh.content.setOnClickListener(new NoFastClickListener() {
			
			@Override
			protected void onNoFastClick(View v) {
				Intent intent=new Intent(context, WoDeLaoBaoContent.class);
				// The cast succeeds only if the map's runtime class implements Serializable, as
				// HashMap does; otherwise the tap throws ClassCastException.
				intent.putExtra("bean",(Serializable)bean);
				context.startActivity(intent);
			}
		});
		vh.button.setOnClickListener(click);
		// View.setTag(int, Object) needs an app resource id as key; the shared listener can get
		// this row's map with getTag(R.id.wdlb_change).
		vh.button.setTag(R.id.wdlb_change, data.get(position));
		return convertView;
	}

	class ViewHolder {
		private MyTextView name; // 劳保品名称
		private ContentItem dwgg; // 单位及规格
		private ContentItem sysc; // 使用时长
		private ContentItem sysl; // 需求数量
		private ContentItem lbcm; // 尺码
		private ItemLabel cjsj; // 领取时间
		private TextView button; // 换领按钮
		private View content; //内容

		public ViewHolder(View convertView) {
			name = convertView.findViewById(R.id.wdlb_lbname);
			dwgg = convertView.findViewById(R.id.wdlb_dwgg);
			sysc = convertView.findViewById(R.id.wdlb_sysc);
			sysl = convertView.findViewById(R.id.wdlb_sysl);
			lbcm = convertView.findViewById(R.id.wdlb_lbcm);
			cjsj = convertView.findViewById(R.id.wdlb_lqsj);
			button = convertView.findViewById(R.id.wdlb_change);// 换领
			content=convertView.findViewById(R.id.wdlb_content);
		}
	}
	public void replaceAll(List<Map<String, Object>> list) {
		// The list is held by reference, not copied, and must be an ArrayList for the cast to
		// succeed.
		this.data=(ArrayList<Map<String, Object>>)list;
		this.notifyDataSetChanged();
	}
}
