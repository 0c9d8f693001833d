/*
 * Adapts a list of SellTongJiBean into rows for the fleet statistics list and its detail view.
 * Each row shows a name chosen by type, plus total cars, pieces and tons. It also holds a nested
 * list of transport directions fed by a fresh SellCheDuiTongJiSecAdapter. In the "车队统计" mode a 明细
 * button opens SellCheDuiTongJiSecActivity with the row's bean and the current filter map.
 * replaceAll swaps in new data and a new filter, then redraws.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.view.jhgl.JhglCountNum;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.SellCheDuiTongJiSecActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SellCheDuiTongJiAdapter extends BaseAdapter {
    private ArrayList<SellTongJiBean> data;
    private Context context;
    /**
     * Mode label, either "车队统计" or "车队详情". Any other value shows "--" as the name and hides the
     * detail button.
     */
    private String type;
    /**
     * Filter passed on to the detail screen. It stays null after the three-argument constructor
     * until replaceAll sets it.
     */
    private HashMap<String, Object> requestMap;

    /**
     * 车队统计列表：车队名、运输方向列表、总车数、总件数、总吨数
     *
     * @param context
     * @param type
     * @param map
     * @param data
     */
    public SellCheDuiTongJiAdapter(Context context, String type, HashMap<String, Object> map, ArrayList<SellTongJiBean> data) {
        this.context = context;
        this.data = data;
        this.requestMap = map;
        this.type = type;
    }

    /**
     * 不带筛选条件的构造
     *
     * @param context
     * @param type
     * @param data
     */
    public SellCheDuiTongJiAdapter(Context context, String type, ArrayList<SellTongJiBean> data) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getItem or getView while data
        // is null.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Rows are recycled: views are inflated and cached only for a new row, otherwise the
        // holder stored in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sell_yunshu_huowu, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SellTongJiBean bean = data.get(i);
        // The name and button visibility are set on every bind, so a recycled row never keeps the
        // previous row's mode.
        if (type.equals("车队统计")) {
            holder.name.setText(LTextUtils.getText(bean.ysdwName));
            holder.mingxi.setVisibility(View.VISIBLE);
        } else if (type.equals("车队详情")) {
            holder.name.setText(LTextUtils.getText(bean.hwmcm));
            holder.mingxi.setVisibility(View.GONE);
        } else {
            holder.name.setText("--");
            holder.mingxi.setVisibility(View.GONE);
        }

        holder.zcs.setNum(bean.ysdwZcs);
        // Zero pieces shows "--". For example, ysdwZjs 0 gives "--" and 12 gives 12.
        holder.zjs.setNum(bean.ysdwZjs != 0 ? bean.ysdwZjs : "--");
        // Total tons is converted to text, then passed through WangLaiZhangUtils.limtNum with the
        // argument 3.
        holder.zds.setNum(WangLaiZhangUtils.limtNum(String.valueOf(bean.ysdwZds), 3));

        /**
         * 运输方向列表：方向、车数、吨数
         */
        holder.fontF.setText("运输方向");
        // A new inner adapter is made on each bind, pointing the nested list at this row's
        // appYsdwBean.
        holder.countList.setAdapter(new SellCheDuiTongJiSecAdapter(context, data.get(i).appYsdwBean));

        // The listener is replaced on each bind so it captures this row's bean, not a bean left
        // over from a recycled row.
        holder.mingxi.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent = new Intent(context, SellCheDuiTongJiSecActivity.class);
                intent.putExtra("bean",bean);
                intent.putExtra("map", requestMap);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Stores the given references and calls notifyDataSetChanged. Visible rows then rebind, and
     * later detail clicks carry the new map.
     */
    public void replaceAll(ArrayList<SellTongJiBean> data, HashMap<String, Object> requestMap) {
        this.data = data;
        this.requestMap = requestMap;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's views so findViewById runs once per inflated row. It also caches count_font_f,
     * which this adapter labels 运输方向.
     */
    class ViewHolder {
        private final TextView name;
        private final TextView mingxi;
        private final TextView fontF;
        private final JhglCountNum zcs;
        private final JhglCountNum zds;
        private final JhglCountNum zjs;
        private final MyListView countList;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.sell_yshw_name);
            mingxi = view.findViewById(R.id.sell_yshw_mingxi);
            fontF = view.findViewById(R.id.count_font_f);
            zcs = view.findViewById(R.id.sell_yshw_zcs);
            zds = view.findViewById(R.id.sell_yshw_zds);
            zjs = view.findViewById(R.id.sell_yshw_zjs);
            countList = view.findViewById(R.id.count_list);

        }
    }
}
