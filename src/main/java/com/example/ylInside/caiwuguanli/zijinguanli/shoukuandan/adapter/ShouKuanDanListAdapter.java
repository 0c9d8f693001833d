/*
 * Binds each record map to a shoukuandan_item row, caching the row's child views in a ViewHolder
 * stored as the view's tag. The type string given at construction decides whether each row's
 * button is shown. Every row's button shares the one click listener passed in and carries its row
 * map as a tag under R.id.shoukuandan_button, which lets that listener tell which record was
 * tapped. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShouKuanDanListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private String type;
    private View.OnClickListener click;
    public ShouKuanDanListAdapter(Context context, ArrayList<Map<String, Object>> data,String type,View.OnClickListener click){
        this.context=context;
        this.data=data;
        this.type=type;
        this.click=click;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView still index the list directly.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A row is inflated only when there is none to recycle; otherwise its holder is taken back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shoukuandan_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map=data.get(position);
        // String concatenation shows a missing accountName as the text "null".
        viewHolder.zhmc.setText(""+map.get("accountName"));
        viewHolder.yhlb.setContent(map.get("receiveBankName"));
        // amount is formatted through MathUtils.getQfwNum and shown with the unit 元.
        viewHolder.jyje.setContent(MathUtils.getQfwNum(map.get("amount")),"元");
        viewHolder.bzxx.setContent(map.get("remark"));
        viewHolder.jysj.setContent(map.get("recordTime"));
        viewHolder.skzh.setContent(map.get("receiveAccountNo"));
        viewHolder.khh.setContent(map.get("accountBankName"));
        viewHolder.tbsj.setContent(map.get("createTime"));
        // Both branches are needed because a recycled row keeps its last visibility. "已收" hides
        // the button and any other type shows it.
        if(type.equals("已收")){
            viewHolder.button.setVisibility(View.GONE);
        }else{
            viewHolder.button.setVisibility(View.VISIBLE);
        }
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

            }
        });
        // The tag is reset on every bind, so a recycled button points to the current row's map
        // rather than the row it was first inflated for.
        viewHolder.button.setOnClickListener(click);
        viewHolder.button.setTag(R.id.shoukuandan_button,data.get(position));
        return view;
    }

    /**
     * The list must be an ArrayList, or the cast throws ClassCastException.
     */
    public void replaceAll(List<Map<String, Object>> list){
        data=(ArrayList<Map<String, Object>>)list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView zhmc;
        private ContentItem yhlb;
        private ContentItem jyje;
        private ContentItem bzxx;
        private ContentItem jysj;
        private ContentItem skzh;
        private ContentItem khh;
        private TextView button;
        private ContentItem tbsj;
        private View content;

        /**
         * Each child is looked up once per inflated row; recycled rows reuse these references.
         */
        public ViewHolder(View convertView) {
            zhmc = convertView.findViewById(R.id.shoukuandan_zhmc);
            yhlb = convertView.findViewById(R.id.shoukuandan_yhlb);
            jyje = convertView.findViewById(R.id.shoukuandan_jyje);
            skzh= convertView.findViewById(R.id.shoukuandan_skzh);
            bzxx= convertView.findViewById(R.id.shoukuandan_bzxx);
            jysj= convertView.findViewById(R.id.shoukuandan_jysj);
            khh= convertView.findViewById(R.id.shoukuandan_khh);
            tbsj= convertView.findViewById(R.id.shoukuandan_tbsj);
            button=(TextView)convertView.findViewById(R.id.shoukuandan_button);
            content=convertView.findViewById(R.id.shoukuandan_content);
        }
    }
}
