/*
 * Binds a list of delivery-note records into rows of the songhuoshenhe_item layout for a list
 * view. Each record is a map keyed by field name. getView reuses rows through a ViewHolder stored
 * as the row's tag and fills each labelled item from the map. It also switches the action button
 * between 审核 and 撤审 according to the type given at construction. A tap on the row body opens a
 * detail view directly. Taps on the button and the 点击查看 item go to the caller's listener, and each
 * of those views carries its record in a tag keyed by its own view id.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuodanshenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SongHuoDanShenHeAdapter extends BaseAdapter {
    private Context context;
    private View.OnClickListener click;
    /**
     * Mode flag compared by exact text: 审核 (review) shows the review button and hides the
     * statement link, and any other value shows 撤审 (withdraw) and the link.
     */
    private String type;
    /**
     * Held by reference rather than copied, so edits the caller makes to this list appear after
     * notifyDataSetChanged. A null list is allowed and gives an empty list.
     */
    private ArrayList<Map<String,Object>> data;

    public SongHuoDanShenHeAdapter(Context context, ArrayList<Map<String, Object>> data, String type,View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is built for it.
        return data!=null?data.size():0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a record, and can point at a
        // different record after replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row gets a holder. Recycled rows carry theirs in the tag, so the
        // findViewById lookups run once per row view.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.songhuoshenhe_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final so the anonymous listener below captures this record; a recycled row gets a fresh
        // listener on every bind, so a tap opens the record the row currently shows.
        final Map<String,Object> bean =  data.get(position);
        holder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));
        holder.status.setText("【"+bean.get("statusName")+"】");
        holder.gysm.setContent(bean.get("gysName"));
        holder.tzdh.setContent(bean.get("PBh"));
        holder.cglx.setContent(bean.get("flowName"));
        // This item shows fixed blue link text instead of record data; its visibility is decided
        // by mode below.
        holder.dzbd.setContent("点击查看",context.getResources().getColor(R.color.blue_color));
        holder.hwmc.setContent(bean.get("ggxhm"));
        holder.ysdw.setContent(bean.get("ysdwName"));
        holder.zcdd.setContent(bean.get("zcddm"));
        holder.cjsj.setContent(bean.get("fhsj"));
        // Province, city and county names are joined with no separator, e.g. values P, C and X
        // give PCX.
        holder.fhdd.setContent(""+bean.get("fhdProvinceName")+bean.get("fhdCityName") +bean.get("fhdCountyName"));
        if(type.equals("审核")){
            holder.button.setText("审核");
            holder.dzbd.setVisibility(View.GONE);
        }else{
            holder.button.setText("撤审");
            holder.dzbd.setVisibility(View.VISIBLE);
        }
        // The row body opens the 送货单详情 rule view for this record under rule code SHTZD, handled in
        // onNoFastClick rather than onClick.
        holder.content.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View view) {
                RuleUtils.toRuleContent(context,"送货单详情",RulesCode.SHTZD,bean);
            }
        });
        // Both clickable items share the caller's listener. Each stores the record under a tag key
        // equal to its own view id, so the listener can fetch it with getTag using the clicked
        // view's id.
        holder.button.setOnClickListener(click);
        holder.button.setTag(R.id.songhuodan_button,data.get(position));
        holder.dzbd.setOnClickListener(click);
        holder.dzbd.setTag(R.id.songhuodan_dzbd,data.get(position));
        return convertView;
    }


    /**
     * Swaps in the new list by reference and redraws. The argument is cast to ArrayList, so it
     * must be one.
     */
    public void replaceAll(List<Map<String, Object>> data){
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and reused on every
     * rebind.
     */
    class ViewHolder{
        private MyTextView cphm;
        private TextView status;
        private ContentItem tzdh;
        private ContentItem gysm;
        private ContentItem cglx;
        private ContentItem dzbd;
        private ContentItem hwmc;
        private ContentItem ysdw;
        private ContentItem zcdd;
        private ContentItem fhdd;
        private ItemLabel cjsj;
        private TextView button;
        private View content;
        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.songhuodan_cphm);
            status = view.findViewById(R.id.songhuodan_status);
            tzdh = view.findViewById(R.id.songhuodan_tzdh);
            gysm = view.findViewById(R.id.songhuodan_gysm);
            cglx = view.findViewById(R.id.songhuodan_cglx);
            dzbd = view.findViewById(R.id.songhuodan_dzbd);
            hwmc = view.findViewById(R.id.songhuodan_hwmc);
            ysdw = view.findViewById(R.id.songhuodan_ysdw);
            zcdd = view.findViewById(R.id.songhuodan_zcdd);
            fhdd = view.findViewById(R.id.songhuodan_fhdd);
            cjsj = view.findViewById(R.id.songhuodan_cjsj);
            button = view.findViewById(R.id.songhuodan_button);
            content = view.findViewById(R.id.songhuodan_content);
        }
    }
}
