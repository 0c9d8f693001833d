/*
 * Turns each row map into a recycled list row through a ViewHolder, mapping the flag and type
 * codes to labels and filling the other fields from the map. Rows of type "待审" show a "删除" button
 * and a second button. Both buttons share the listener passed in and carry the row map as a tag
 * keyed by their own view ids, which the fragment reads back in its click handler. replaceAll
 * swaps the backing list reference and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiUtils;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XinZengFaPiaoAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<Map<String,Object>> data;
	/**
	 * Compared against "待审" in getView to decide whether the row buttons are shown.
	 */
	private String type;
	private View.OnClickListener click;

	public XinZengFaPiaoAdapter(Context context, ArrayList<Map<String,Object>> data, String type, View.OnClickListener click) {
		super();
		this.context = context;
		this.data = data;
		this.type = type;
		this.click = click;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return data!=null?data.size():0;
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
		// Rows are inflated only when there is no recycled view, and the holder is cached in the
		// view's tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.xinzengfapiao_item,parent,false);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final Map<String,Object> bean=data.get(position);
		// String concatenation turns a missing fpbh into the text "null".
		holder.fpbh.setText(bean.get("fpbh")+"");
		String flag=String.valueOf(bean.get("flag"));
		// String.valueOf accepts numbers too, so a flag of Integer 2 becomes "2" and shows 【已邮寄】.
		// Codes outside 0–4 leave the status blank.
		if(StringUtil.isEmpty(flag)||flag.equals("0")){
			holder.status.setText("【未审核】");
		}else if(flag.equals("1")){
			holder.status.setText("【已审核】");
		}else if(flag.equals("2")){
			holder.status.setText("【已邮寄】");
		}else if(flag.equals("3")){
			holder.status.setText("【已签收】");
		}else if(flag.equals("4")){
			holder.status.setText("【已作废】");
		}else{
			holder.status.setText("");
		}
		String fplx=String.valueOf(bean.get("type"));
		// Type 1 and 2 get labels, and any other value shows nothing.
		if(StringUtil.isEmpty(fplx)){
			holder.fplx.setContent("");
		}else if(fplx.equals("1")){
			holder.fplx.setContent("增值发票");
		}else if(fplx.equals("2")){
			holder.fplx.setContent("普通发票");
		}else{
			holder.fplx.setContent("");
		}
		holder.khmc.setContent(bean.get("khmcName"));
		holder.kpje.setContent(bean.get("kpje"),"元");
		holder.dzfp.setContent("点击查看",context.getResources().getColor(R.color.blue_color));
		// Listeners are rebound on every call so the captured bean belongs to this position and
		// not to the row the view last showed.
		holder.dzfp.setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				PhotoViewActivity.openByUrl(context, (String) bean.get("dzfp"));
			}
		});
		holder.kpsj.setContent(bean.get("kpsj"));
		holder.cjsj.setContent(bean.get("cjsj"));
		if(type.equals("待审")){
			holder.button.setText("删除");
			holder.sButton.setVisibility(View.VISIBLE);
		}else{
			holder.button.setVisibility(View.GONE);
			holder.sButton.setVisibility(View.GONE);
		}
		holder.content.setOnClickListener(new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				FaPiaoGuanLiUtils.toContent(context,bean);
			}
		});
		holder.button.setOnClickListener(click);
		// The tag keys match the button ids, which lets the fragment call
		// v.getTag(R.id.fapiao_button) and get this row's map.
		holder.button.setTag(R.id.fapiao_button,data.get(position));
		holder.sButton.setOnClickListener(click);
		holder.sButton.setTag(R.id.fapiao_sbutton,data.get(position));
		return convertView;
	}

	class ViewHolder{
		private ContentItem khmc,fplx,kpje,dzfp;
		private ItemLabel kpsj,cjsj;
		private TextView status,button,sButton;
		private MyTextView fpbh;
		private View content;

		public ViewHolder(View convertView) {
			khmc=(ContentItem) convertView.findViewById(R.id.fapiao_khmc);
			status=(TextView) convertView.findViewById(R.id.fapiao_status);
			fplx=(ContentItem) convertView.findViewById(R.id.fapiao_fplx);
			kpje=(ContentItem) convertView.findViewById(R.id.fapiao_kpje);
			fpbh=(MyTextView) convertView.findViewById(R.id.fapiao_fpbh);
			dzfp=(ContentItem) convertView.findViewById(R.id.fapiao_dzfb);
			kpsj=(ItemLabel) convertView.findViewById(R.id.fapiao_kpsj);
			cjsj=(ItemLabel) convertView.findViewById(R.id.fapiao_cjsj);
			button=(TextView) convertView.findViewById(R.id.fapiao_button);
			sButton=(TextView) convertView.findViewById(R.id.fapiao_sbutton);
			content=convertView.findViewById(R.id.fapiao_content);
		}
	}

	public void replaceAll(List<Map<String,Object>> elements) {
		// The caller's list is adopted without copying, so later changes to it show after
		// notifyDataSetChanged. The cast requires an ArrayList.
		this.data =(ArrayList<Map<String,Object>>) elements;
		notifyDataSetChanged();
	}
}
