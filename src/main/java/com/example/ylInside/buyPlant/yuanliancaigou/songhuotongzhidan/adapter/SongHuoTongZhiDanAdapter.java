/*
 * Shows delivery-notice records, each a string-keyed map, as rows of songhuotongzhidan_item,
 * filling labelled fields from fixed map keys. The type string given at construction picks the
 * row's actions: with "审核" the two buttons show and dzbd hides, otherwise the reverse. Tapping the
 * row body opens TongZhiDanContent with the row's map as the "bean" extra. Both buttons and dzbd
 * share the caller's listener, and each carries the row's map as a tag under its own view id, so
 * the listener can read the record back from the clicked view. replaceAll swaps the backing list
 * and redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.adapter;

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

/**
 * 送货通知单 适配器
 */

public class SongHuoTongZhiDanAdapter extends BaseAdapter {

    private Context context;
    //按钮点击监听
    private View.OnClickListener click;
    private ArrayList<Map<String, Object>> data;
    /**
     * Compared with "审核" on every bind through type.equals, so it must not be null.
     */
    private String type;

    public SongHuoTongZhiDanAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.songhuotongzhidan_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> bean = data.get(position);

        viewHolder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));
        // statusName is concatenated without LTextUtils, so a missing value prints as null inside
        // the brackets.
        viewHolder.status.setText("【" + bean.get("statusName") + "】");
        viewHolder.gysm.setContent(bean.get("gysName"));
        viewHolder.tzdh.setContent(bean.get("PBh"));
        viewHolder.cglx.setContent(bean.get("flowName"));
        // dzbd shows fixed link text in the blue color rather than a map value. Its click goes to
        // the shared listener set below.
        viewHolder.dzbd.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        viewHolder.hwmc.setContent(bean.get("ggxhm"));
        viewHolder.ysdw.setContent(bean.get("ysdwName"));
        viewHolder.zcdd.setContent(bean.get("zcddm"));
        viewHolder.cjsj.setContent(bean.get("fhsj"));
        // The leading "" makes the three Object values join as strings, since Object + Object does
        // not compile. The parts are joined with no separator, and any null part prints as null.
        viewHolder.fhdd.setContent("" + bean.get("fhdProvinceName") + bean.get("fhdCityName") + bean.get("fhdCountyName"));

        // Both branches set all three visibilities because a recycled row may still hold the other
        // mode's state.
        if (type.equals("审核")) {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.secButton.setVisibility(View.VISIBLE);
            viewHolder.dzbd.setVisibility(View.GONE);
        } else {
            viewHolder.button.setVisibility(View.GONE);
            viewHolder.secButton.setVisibility(View.GONE);
            viewHolder.dzbd.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind, so a recycled row opens the record at its
        // current position rather than the one it first showed.
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                Intent intent = new Intent(context, TongZhiDanContent.class);

                // The cast needs the map to be a Serializable implementation such as HashMap; any
                // other Map type would throw ClassCastException when the row is tapped.
                intent.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });

        viewHolder.button.setOnClickListener(click);
        // The tag is keyed by the button's own id, so the listener gets the record through
        // getTag(R.id.songhuodan_button). The three views use three different keys.
        viewHolder.button.setTag(R.id.songhuodan_button, data.get(position));

        viewHolder.secButton.setOnClickListener(click);
        viewHolder.secButton.setTag(R.id.songhuodan_sec_button, data.get(position));

        viewHolder.dzbd.setOnClickListener(click);
        viewHolder.dzbd.setTag(R.id.songhuodan_dzbd, data.get(position));
        return convertView;
    }

    class ViewHolder {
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
            secButton = view.findViewById(R.id.songhuodan_sec_button);
            content = view.findViewById(R.id.songhuodan_content);
        }
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList. The adapter then holds
     * that same list object, not a copy.
     */
    public void replaceAll(List<Map<String, Object>> list) {
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }
}
