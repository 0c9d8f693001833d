/*
 * Binds price-change records, each one a map, to yunfeibianjia_shenhe_item rows and wires each
 * row's taps. The caller's type string decides whether a row's action button is shown. The
 * caller's click listener gets that button, with the row's map in its tag. Tapping the goods line
 * opens CgHuoWuXinXi for the record's contract, and tapping the row body opens HuoWuBianJiaContent
 * with the type and the whole record. replaceAll swaps in a new list when the screen refreshes.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.HuoWuBianJiaContent;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.CgHuoWuXinXi;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HuoWuBianJiaShenHeAdapter extends BaseAdapter{
    private ArrayList<Map<String,Object>> data;
    private Context context;
    private View.OnClickListener click;
    /**
     * Must not be null, because getView calls type.equals; only the value 审核 shows the button.
     */
    private String type;
    public HuoWuBianJiaShenHeAdapter(Context context, ArrayList<Map<String, Object>> data,String type,View.OnClickListener click) {
        this.context=context;
        this.data=data;
        this.type=type;
        this.click=click;
    }

    @Override
    public int getCount() {
        return data!=null?data.size():0;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.yunfeibianjia_shenhe_item,viewGroup,false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        // Final so that the anonymous listeners below can capture this row's map.
        final Map bean=data.get(i);
        holder.htbh.setText(LTextUtils.getText(bean.get("htBh")));
        holder.gysm.setContent(bean.get("gysName"));
        holder.bjdh.setContent(bean.get("bjdh"));
        holder.cglx.setContent(bean.get("flowName"));
        // Joins goods type and goods name with a slash and shows them in the blue colour.
        holder.hwlx.setContent(bean.get("hwlxm")+"/"+bean.get("hwmcm"),context.getResources().getColor(R.color.blue_color));
        // Listeners are set on every bind, not only when the holder is made. A recycled row must
        // act on its current map, not on the one it first showed.
        holder.hwlx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent=new Intent(context, CgHuoWuXinXi.class);
                // htId is cast to String, so a value of another type throws ClassCastException on
                // tap.
                intent.putExtra("id",(String)bean.get("htId"));
                context.startActivity(intent);
            }
        });
        holder.bjdj.setContent(bean.get("price"),"元");
        holder.bjr.setContent(bean.get("userName"));
        holder.bjyy.setContent(bean.get("bjyy"));
        holder.cjsj.setContent(bean.get("cjsj"));

        if (type.equals("审核")){
            holder.button.setVisibility(View.VISIBLE);
        }else {
            holder.button.setVisibility(View.GONE);
        }

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent=new Intent(context, HuoWuBianJiaContent.class);
                intent.putExtra("type",type);
                // The map is passed whole as an extra, so its runtime class must be Serializable
                // or this cast throws.
                intent.putExtra("bean", (Serializable) bean);
                context.startActivity(intent);
            }
        });

        // All rows share one listener. The map stored under the cg_yfbj_button tag key lets it
        // tell which row's button was tapped.
        holder.button.setOnClickListener(click);
        holder.button.setTag(R.id.cg_yfbj_button,data.get(i));
        return view;
    }
    class ViewHolder {
        private MyTextView htbh;
        private ContentItem gysm,bjdh,cglx,hwlx,bjdj,bjr,bjyy;
        private ItemLabel cjsj;
        private TextView button;
        private View content;

        public ViewHolder(View view) {
            htbh=(MyTextView)view.findViewById(R.id.cg_yfbj_htbh);
            gysm=(ContentItem)view.findViewById(R.id.cg_yfbj_gysm);
            bjdh=(ContentItem)view.findViewById(R.id.cg_yfbj_bjdh);
            cglx=(ContentItem)view.findViewById(R.id.cg_yfbj_cglx);
            hwlx=(ContentItem)view.findViewById(R.id.cg_yfbj_hwlx);
            bjdj=(ContentItem)view.findViewById(R.id.cg_yfbj_bjdj);
            bjr=(ContentItem)view.findViewById(R.id.cg_yfbj_bjr);
            bjyy=(ContentItem)view.findViewById(R.id.cg_yfbj_bjyy);

            cjsj=(ItemLabel)view.findViewById(R.id.cg_yfbj_cjsj);
            button=(TextView) view.findViewById(R.id.cg_yfbj_button);

            content=view.findViewById(R.id.cg_yfbj_content);
        }
    }
    public void replaceAll(List<Map<String, Object>> list) {
        // As in DuiZhangDanAdapter, the list must be an ArrayList. The caller's list is kept, so
        // later changes to it show after notifyDataSetChanged.
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }
}
