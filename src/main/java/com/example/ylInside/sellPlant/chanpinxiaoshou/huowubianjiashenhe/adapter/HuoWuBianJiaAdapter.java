/*
 * Fills list rows from maps and links each row to further screens. Tapping the row body opens
 * HuoWuBianJiaContent with the whole map and the adapter's type, and tapping the hwmc item opens
 * HuoWuXinXi with the row's htId. The row button hands off to a listener supplied by the owner,
 * who finds the row by reading the map stored on the button's tag under R.id.hwbj_button. The type
 * string decides whether that button is visible, and replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.HuoWuBianJiaContent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.HuoWuXinXi;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HuoWuBianJiaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String,Object>> data;
    /**
     * Compared with "编辑" in getView; any other value hides the row button, and it must not be null
     * because equals is called on it.
     */
    private String type;
    /**
     * One listener shared by all rows; it can tell rows apart only through the tag that getView
     * sets on the button.
     */
    private View.OnClickListener click;

    public HuoWuBianJiaAdapter(Context context, ArrayList<Map<String,Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        return data!= null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a new view; a recycled view brings its holder
        // back through the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.huowubianjia_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Map<String, Object> bean = data.get(position);
        holder.htbh.setText(LTextUtils.getText(bean.get("htBh")));

        holder.khmc.setContent(bean.get("khmcName"));
        holder.bjdh.setContent(bean.get("bjdh"));
        holder.xslx.setContent(bean.get("xslxm"));
        // String.valueOf turns a missing hwlxm into the text "null" instead of throwing.
        String hwlx = String.valueOf(bean.get("hwlxm"));
        holder.hwmc.setContent(hwlx,context.getResources().getColor(R.color.blue_color));
        // Listeners are set again on every bind because a recycled view may have shown another
        // row; the final bean captured here ties the click to the row bound now.
        holder.hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HuoWuXinXi.class);
                // The id goes out as a string; a missing htId becomes the text "null".
                intent.putExtra("id",String.valueOf(bean.get("htId")));
                context.startActivity(intent);
            }
        });
        holder.hwzl.setContent(bean.get("hwzl"),"吨");
        holder.bjdj.setContent(bean.get("price"),"元");
        holder.bjr.setContent(bean.get("userName"));
        holder.bjyy.setContent(bean.get("tjyy"));
        holder.bjsj.setContent(bean.get("cjsj"));
        if (type.equals("编辑")) {
            holder.button.setVisibility(View.VISIBLE);
        } else {
            holder.button.setVisibility(View.GONE);

        }

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HuoWuBianJiaContent.class);
                // The row map is cast to Serializable to travel in the Intent, so every map in the
                // list must be serializable or this cast throws.
                intent.putExtra("bean", (Serializable) data.get(position));
                intent.putExtra("type", type);
                context.startActivity(intent);

            }
        });
        holder.button.setOnClickListener(click);

        // Resetting the tag on every bind keeps it pointing at the row now shown, which is what
        // the shared click listener reads back.
        holder.button.setTag(R.id.hwbj_button, data.get(position));


        return view;
    }

    public void replaceAll(List<Map<String,Object>> list) {
        // The list is cast, so callers must pass an ArrayList; the adapter then holds that same
        // list.
        this.data = (ArrayList<Map<String,Object>>) list;
        notifyDataSetChanged();
    }
    class ViewHolder {


        private MyTextView htbh;
        private ContentItem khmc;
        private ContentItem bjdh;
        private ContentItem xslx;
        private ContentItem hwmc;
        private ContentItem hwzl;
        private ContentItem bjdj;
        private ContentItem bjr;
        private ContentItem bjyy;
        private ItemLabel bjsj;
        private TextView button;
        private View content;



        public ViewHolder(View view) {
            htbh = view.findViewById(R.id.hwbj_htbh);
            khmc = view.findViewById(R.id.hwbj_khmc);
            bjdh = view.findViewById(R.id.hwbj_bjdh);
            xslx = view.findViewById(R.id.hwbj_xslx);
            hwmc = view.findViewById(R.id.hwbj_hwmc);
            hwzl = view.findViewById(R.id.hwbj_hwzl);
            bjdj = view.findViewById(R.id.hwbj_bjdj);
            bjr = view.findViewById(R.id.hwbj_bjr);
            bjyy = view.findViewById(R.id.hwbj_bjyy);
            bjsj = view.findViewById(R.id.hwbj_bjsj);

            button = view.findViewById(R.id.hwbj_button);
            content = view.findViewById(R.id.hwbj_content);





        }
    }






}
