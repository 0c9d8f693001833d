/*
 * Adapts SellTongJiBean rows for the goods and customer statistics and their detail screens, using
 * the same row layout as the fleet adapter. Each row's name comes from the mode in type, and its
 * totals are summed from four separate groups of counts. Its nested list is a SellTongJiSecAdapter
 * over appYsBean. In the two statistics modes the 明细 button opens the matching detail activity
 * with the row's bean and the filter map. replaceAll swaps the data and the filter.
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
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.jhgl.JhglCountNum;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.SellHuoWuTongJiSecActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.SellKeHuTongJiSecActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class SellTongJiAdapter extends BaseAdapter {
    private ArrayList<SellTongJiBean> data;
    private Context context;
    /**
     * One of "货物统计", "货物详情", "客户统计" or "客户详情". Any other value shows "--" and no detail button.
     */
    private String type;
    /**
     * Sent as the "map" extra to the detail screens. It stays null after the three-argument
     * constructor until replaceAll supplies a map.
     */
    private HashMap<String, Object> requestMap;
    /**
     * 带筛选条件的构造
     * @param context
     * @param type
     * @param requestMap
     * @param data
     */
    public SellTongJiAdapter(Context context, String type, HashMap<String, Object> requestMap, ArrayList<SellTongJiBean> data) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.requestMap = requestMap;
    }

    /**
     * 不带筛选条件的构造
     * @param context
     * @param type
     * @param data
     */
    public SellTongJiAdapter(Context context, String type, ArrayList<SellTongJiBean> data) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never reached while data is
        // null.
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
        // Views are inflated and cached only for a new row; recycled rows reuse the holder kept in
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sell_yunshu_huowu, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SellTongJiBean bean = data.get(i);
        /**
         * 设置填入的标题数据有：
         * 1、展开的名称：货物名称、客户名称
         * 2、总车数、总吨数、总件数
         */
        if ( type.equals("货物统计")){
            holder.name.setText(LTextUtils.getText(bean.hwmcm));
            holder.mingxi.setVisibility(View.VISIBLE);
        }else if ( type.equals("货物详情")){
            holder.name.setText(LTextUtils.getText(bean.khmcName));
            holder.mingxi.setVisibility(View.GONE);
        }else if ( type.equals("客户统计")){
            holder.name.setText(LTextUtils.getText(bean.khmcName));
            holder.mingxi.setVisibility(View.VISIBLE);
        }else if ( type.equals("客户详情")){
            holder.name.setText(LTextUtils.getText(bean.hwmcm));
            holder.mingxi.setVisibility(View.GONE);
        }else {
            holder.name.setText("--");
            holder.mingxi.setVisibility(View.GONE);
        }

        // Totals add the hydb, hyxs, qydb and qyxs groups. For example, piece counts 2, 0, 3 and 0
        // give zjs 5, and when all four are 0 the piece total shows "--".
        int zjs = bean.hydbjs+bean.hyxsjs+bean.qydbjs+bean.qyxsjs;
        holder.zcs.setNum(bean.hydbcs+bean.hyxscs+bean.qydbcs+bean.qyxscs);
        holder.zjs.setNum(zjs!=0?zjs:"--");
        // Tons are summed as BigDecimal after MathUtils.getHwds converts each group's value, so
        // the addition has no binary floating-point rounding. The sum's text then passes through
        // limtNum with 3.
        BigDecimal zds = MathUtils.getHwds(bean.hydbds).add(MathUtils.getHwds(bean.hyxsds)).add(MathUtils.getHwds(bean.qydbds)).add(MathUtils.getHwds(bean.qyxsds));
        holder.zds.setNum(WangLaiZhangUtils.limtNum(String.valueOf(zds),3));

        /**
         * 子项列表：类型、车数、吨数
         */
        holder.countList.setAdapter(new SellTongJiSecAdapter(context,data.get(i).appYsBean));

        // Only the two statistics modes start an activity. In the detail modes the button is
        // hidden and a click does nothing.
        holder.mingxi.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                if (type.equals("货物统计")){
                    Intent intent = new Intent(context, SellHuoWuTongJiSecActivity.class);
                    intent.putExtra("bean",bean);
                    intent.putExtra("map", requestMap);
                    context.startActivity(intent);
                }else if ( type.equals("客户统计")){
                    Intent intent = new Intent(context, SellKeHuTongJiSecActivity.class);
                    intent.putExtra("bean",bean);
                    intent.putExtra("map", requestMap);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }
    /**
     * Stores the new references and redraws. Detail clicks made afterwards carry the new map.
     */
    public void replaceAll(ArrayList<SellTongJiBean> data, HashMap<String, Object> requestMap) {
        this.data = data;
        this.requestMap = requestMap;
        notifyDataSetChanged();
    }
    /**
     * Caches the row views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private final TextView name;
        private final TextView mingxi;
        private final JhglCountNum zcs;
        private final JhglCountNum zds;
        private final JhglCountNum zjs;
        private final MyListView countList;
        public ViewHolder(View view) {
            name = view.findViewById(R.id.sell_yshw_name);
            mingxi = view.findViewById(R.id.sell_yshw_mingxi);
            zcs = view.findViewById(R.id.sell_yshw_zcs);
            zds = view.findViewById(R.id.sell_yshw_zds);
            zjs = view.findViewById(R.id.sell_yshw_zjs);
            countList = view.findViewById(R.id.count_list);
        }
    }
}
