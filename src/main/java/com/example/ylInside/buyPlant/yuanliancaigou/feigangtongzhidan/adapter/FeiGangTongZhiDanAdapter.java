/*
 * Renders maps as rows in the songhuotongzhidan_item layout, and a mode string fixed at
 * construction decides which controls each row shows. When type equals "审核", the two action
 * buttons appear and the dzbd item is hidden; any other value reverses this. Tapping a row's body
 * opens TongZhiDanContent with that row's map as a Serializable extra. The two buttons and dzbd
 * share one caller-supplied listener, and each carries the row's map as a tag keyed by its own
 * view id, so the listener finds the row by reading that tag.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.TongZhiDanContent;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeiGangTongZhiDanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Shared by button, secButton and dzbd; to get the row's map it must call getTag with the id
     * of the view that was clicked.
     */
    private View.OnClickListener click;
    /**
     * getView calls equals on this, so it must not be null.
     */
    private String type;

    public FeiGangTongZhiDanAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still assume a non-null list.
        return data != null ? data.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.songhuotongzhidan_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        holder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));
        // String concatenation turns a missing statusName into the text "null" inside the
        // brackets.
        holder.status.setText("【" + bean.get("statusName") + "】");
        holder.gysm.setContent(bean.get("gysName"));
        holder.tzdh.setContent(bean.get("PBh"));
        holder.cglx.setContent(bean.get("flowName"));
        // dzbd shows a fixed label in blue instead of a map value.
        holder.dzbd.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        holder.hwmc.setContent(bean.get("ggxhm"));
        holder.ysdw.setContent(bean.get("ysdwName"));
        holder.zcdd.setContent(bean.get("zcddm"));
        holder.cjsj.setContent(bean.get("fhsj"));
        // Province, city and county names are joined with no separator; the empty strings only
        // force string concatenation, and any absent key appears as "null".
        holder.fhdd.setContent(bean.get("fhdProvinceName") + "" + bean.get("fhdCityName") + "" + bean.get("fhdCountyName") + "");
        // type is fixed for the whole adapter, and each branch sets all three controls so that the
        // layout's default visibility never decides the result.
        if (type.equals("审核")) {
            holder.button.setVisibility(View.VISIBLE);
            holder.secButton.setVisibility(View.VISIBLE);
            holder.dzbd.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.GONE);
            holder.secButton.setVisibility(View.GONE);
            holder.dzbd.setVisibility(View.VISIBLE);
        }
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, TongZhiDanContent.class);
                // The cast requires the row's map to be Serializable, as a HashMap is; the detail
                // screen receives it under the key "bean".
                intent.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });
        holder.button.setOnClickListener(click);
        // Tags and listeners are reset on every bind, so a recycled row always carries its current
        // map; each tag uses its own view id as the key, which keeps the three controls' tags
        // apart.
        holder.button.setTag(R.id.songhuodan_button, data.get(position));
        holder.secButton.setOnClickListener(click);
        holder.secButton.setTag(R.id.songhuodan_sec_button, data.get(position));
        holder.dzbd.setOnClickListener(click);
        holder.dzbd.setTag(R.id.songhuodan_dzbd, data.get(position));
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The list is cast, so it must be an ArrayList; the adapter keeps this reference rather
        // than a copy.
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private View content;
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
        private TextView secButton;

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
            secButton = view.findViewById(R.id.songhuodan_sec_button);
            content = view.findViewById(R.id.songhuodan_content);
        }
    }
}
