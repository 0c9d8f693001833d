/*
 * Binds row maps to chepi_content_item rows drawn together as one continuous card, and can offer a
 * per-row button that opens CaiYangDanYuYan for that row. getView picks each row's background and
 * divider from its position and the list size. It shows the button only when the adapter was built
 * with needCyd true and the row is flagged. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.CaiYangDanYuYan;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ChePiContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Stays false unless the three-argument constructor sets it, so the two-argument form never
     * shows the button.
     */
    private boolean needCyd=false;

    public ChePiContentAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    public ChePiContentAdapter(Context context, ArrayList<Map<String, Object>> data,boolean needCyd) {
        this.context = context;
        this.data = data;
        this.needCyd=needCyd;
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
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.chepi_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map=data.get(position);
        holder.cph.setText(LTextUtils.getText(map.get("cph")));
        holder.dzdd.setContent(map.get("dzddm"));
        holder.cm.setContent(map.get("ch"));
        holder.zcds.setContent(map.get("zcds"),"吨");
        holder.bzxx.setContent(map.get("bzxx"));
        // The background depends on position so the rows read as one card. A single row gets the
        // full rounded card. With three rows, row 0 gets the top piece, row 1 plain white and row
        // 2 the bottom piece.
        if(data.size()==1){
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.white_card_bg));
        }else if(position==0){
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.white_card_top));
        }else if(position==data.size()-1){
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.white_card_bottom));
        }else {
            holder.layout.setBackground(context.getResources().getDrawable(R.color.white));
        }

        // The divider is drawn under every row except the last, whose background already closes
        // the card.
        if(position==data.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // String.valueOf turns a missing "isJz" into the text "null". Such rows fail the
        // equals("1") test and hide the button; only a value whose text is "1" shows it.
        String isJz=String.valueOf(map.get("isJz"));
        if(needCyd&&StringUtil.isNotEmpty(isJz)&&isJz.equals("1")){
            holder.cyd.setVisibility(View.VISIBLE);
        }else{
            holder.cyd.setVisibility(View.GONE);
        }
        // A new listener is set on every bind because it captures position; a listener kept on a
        // recycled row would open another row's record.
        holder.cyd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The row map is passed on as "bean" and the screen is started from the adapter's
                // context.
                Intent intent=new Intent(context, CaiYangDanYuYan.class);
                intent.putExtra("bean",(Serializable) data.get(position));
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    public void replaceAll(ArrayList<Map<String, Object>> elem) {
        data = elem;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View layout;
        private MyTextView cph;
        private ContentItem dzdd;
        private ContentItem cm;
        private ContentItem zcds;
        private ContentItem bzxx;
        private View cyd;
        private View line;
        public ViewHolder(View view) {
            this.layout=view.findViewById(R.id.hycp_content);
            this.cph=(MyTextView)view.findViewById(R.id.hycp_cph);
            this.dzdd=(ContentItem)view.findViewById(R.id.hycp_dzdd);
            this.cm=(ContentItem)view.findViewById(R.id.hycp_cm);
            this.zcds=(ContentItem)view.findViewById(R.id.hycp_zcds);
            this.bzxx=(ContentItem)view.findViewById(R.id.hycp_bzxx);
            this.cyd=(View)view.findViewById(R.id.hycp_cyd);
            this.line=view.findViewById(R.id.hycp_line);
        }
    }
}
