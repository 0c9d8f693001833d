/*
 * Shows a history of signature records in a list, one row per map. Each row shows a number, a
 * creation time, an "in use" marker and a signature image decoded from a Base64 string. Rows are
 * recycled through a ViewHolder stored as the view tag, and replaceAll swaps the backing list and
 * asks the list to redraw.
 */
package com.example.ylInside.main.mine.gerenqianzhang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QianZhangLiShiAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, Object>> data;

	public QianZhangLiShiAdapter(Context context, ArrayList<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Returns 0 when data is null, so the list is empty until data arrives; getItem has no
		// such check.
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
		ViewHolder vh;

		// Inflates only when no recycled row is given; a recycled row already carries the holder
		// set as its tag below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.qianzhanglishi_item, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> tBean = data.get(position);
		String flag = (String) tBean.get("flag");
		// Only the exact string "1" shows the marker; null, empty or any other value hides it.
		// Both branches must set visibility because a recycled row keeps the previous row's state.
		if(StringUtil.isNotEmpty(flag)&&flag.equals("1")){
			vh.using.setVisibility(View.VISIBLE);
		}else {
			vh.using.setVisibility(View.GONE);
		}
		vh.bh.setContent(tBean.get("bh"));
		vh.time.setContent(tBean.get("cjsj"));
		// A malformed Base64 string throws and is only logged, so the row still renders but its
		// image view keeps the bitmap it last showed.
		try {
			byte[] bitmapByte = Base64.decode(String.valueOf(tBean.get("sign")), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
			vh.imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		private ItemLabel time;
		private ContentItem bh;
		private View using;
		private ImageView imageView;

		public ViewHolder(View convertView) {
			time = convertView.findViewById(R.id.qzls_time);
			bh = convertView.findViewById(R.id.qzls_bh);
			imageView = convertView.findViewById(R.id.qzls_image);
			using = convertView.findViewById(R.id.qzls_use);
		}
	}

	public void replaceAll(List<Map<String, Object>> list) {
		// The list passed in must really be an ArrayList, or this cast throws ClassCastException.
		data = (ArrayList<Map<String, Object>>) list;
		notifyDataSetChanged();
	}
}
