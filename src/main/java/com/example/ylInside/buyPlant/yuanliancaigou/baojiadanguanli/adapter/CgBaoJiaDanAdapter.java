/*
 * Binds a list of quotation records, each a string-keyed map, into reusable rows for a list view.
 * getView recycles rows through a ViewHolder stored as the view's tag and fills the labelled
 * fields from fixed map keys. It sets the two action buttons' text and visibility from the current
 * type code. Both buttons share one click listener supplied by the caller, which reads the row's
 * map back from a tag keyed by the button's own id. replaceAll swaps the list and the type
 * together, so every visible row is rebound in the new mode.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.baojiadanguanli.adapter;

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
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 采购报价单管理适配器
 */

public class CgBaoJiaDanAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener myClick;
    private String type; //0,待发布  1.发布中  2.已归档

    public CgBaoJiaDanAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener myClick) {
        this.context = context;
        // The list is kept by reference, so rows the caller adds to it appear after
        // notifyDataSetChanged.
        this.data = data;
        this.type = type;
        this.myClick = myClick;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        if (data != null) {
            return data.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift.
        return position;
    }

    /**
     * Holds the row's child views once per inflated row, so a recycled row is rebound without
     * repeating the findViewById lookups.
     */
    class ViewHolder {
        private MyTextView ggxh;
        private ContentItem hwlx;
        private ContentItem zxje;
        private ContentItem zdje;
        private ContentItem cgsm;
        private ContentItem hwmc;
        private ContentItem hwzl;
        private TextView button;
        private TextView more;
        private ItemLabel cjsj;
        private View content;

        public ViewHolder(View view) {
            this.ggxh = view.findViewById(R.id.bjd_ggxh);
            this.cgsm = view.findViewById(R.id.bjd_cgsm);
            this.hwzl = view.findViewById(R.id.bjd_hwzl);
            this.zxje = view.findViewById(R.id.bjd_zxje);
            this.zdje = view.findViewById(R.id.bjd_zdje);
            this.hwlx = view.findViewById(R.id.bjd_hwlx);
            this.hwmc = view.findViewById(R.id.bjd_hwmc);
            this.button = view.findViewById(R.id.bjd_button);
            this.more = view.findViewById(R.id.bjd_more);
            this.cjsj=(ItemLabel)view.findViewById(R.id.bjd_cjsj);
            this.content=view.findViewById(R.id.bjd_content);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when convertView is null. Otherwise the holder attached at
        // inflation is reused, so every field below must be set on each call to overwrite the
        // previous record's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cg_baojiadan_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Map bean= (Map) data.get(position);

        // String concatenation turns a missing key into the text "null" instead of failing.
        holder.ggxh.setText("" + bean.get("ggxhm"));
        holder.hwmc.setContent(bean.get("hwmcm"));
        holder.hwlx.setContent(bean.get("hwlxm"));
        holder.cgsm.setContent(bean.get("cgsm"));
        // The second argument is the unit shown after the value: tonnes for weight, yuan for the
        // minimum and maximum quote.
        holder.hwzl.setContent(bean.get("hwzl"),"吨");
        holder.zxje.setContent(bean.get("bjMin"),"元");
        holder.zdje.setContent(bean.get("bjMax"),"元");
        holder.cjsj.setContent(bean.get("cjsj"));

        holder.button.setOnClickListener(myClick);
        // The tag is keyed by the button's own id, so the shared listener can fetch this row's map
        // with getTag(R.id.bjd_button).
        holder.button.setTag(R.id.bjd_button,data.get(position));
        holder.more.setOnClickListener(myClick);
        holder.more.setTag(R.id.bjd_more,data.get(position));

        // A type outside "0", "1" and "2" keeps the texts from the row's previous binding. The
        // block below hides the buttons in that case.
        if (type.equals("0")){
            holder.button.setText("发布");
            holder.more.setText("更多");
        }else if (type.equals("1")){
            holder.button.setText("取消发布");
            holder.more.setText("归档");
        }else if (type.equals("2")){
            holder.button.setText("");
            holder.more.setText("");
        }

        // Only pending and publishing rows show actions. Archived rows and any other code use
        // GONE, so the buttons take no space.
        if (type.equals("0")||type.equals("1")){
            holder.button.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.VISIBLE);
        }else {
            holder.button.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
        }


        // A new listener is made on each bind and captures this row's bean, so a recycled row
        // opens the record it now shows, not an earlier one.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
				RuleUtils.toRuleContent(context,"报价单详情",RulesCode.CGBJDBJ,bean);
            }
        });

        return convertView;
    }

    /*刷新数据*/
    public void replaceAll(ArrayList<Map<String, Object>> data,String type){
        // The type is replaced together with the data, so the button labels match the new list in
        // the same refresh.
        this.data=data;
        this.type=type;
        notifyDataSetChanged();
    }
}
