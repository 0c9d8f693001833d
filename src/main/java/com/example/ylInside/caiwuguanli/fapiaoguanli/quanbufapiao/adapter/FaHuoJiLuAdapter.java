/*
 * Binds a list of FaHuoBean records to fahuojilu_item rows, one row per bean, showing goods name,
 * specification, car count, tonnage and amount. getView reuses recycled rows through a ViewHolder
 * stored as the row tag and reads fields straight from the bean at that position. replaceAll swaps
 * the list and triggers a redraw.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.bean.FaHuoBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Describe： 开票信息的适配器
 * <p>
 **/
public class FaHuoJiLuAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, which getCount treats as no rows; held by reference, not copied.
     */
    private ArrayList<FaHuoBean> data;

    public FaHuoJiLuAdapter(Context context, ArrayList<FaHuoBean> data) {
        this.context = context;
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated only when nothing is recycled; attachToRoot is false because the
            // AdapterView attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.fahuojilu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FaHuoBean fahuoBean = data.get(position);
        // Each numeric field is shown with its unit passed as the second argument: appJshj with 元,
        // appHwjz with 吨 and hwCarNum with 车.
        holder.je.setContent(fahuoBean.appJshj, "元");
        holder.ds.setContent(fahuoBean.appHwjz, "吨");
        holder.cs.setContent(fahuoBean.hwCarNum, "车");
        holder.ggxh.setContent(fahuoBean.ggxhm);
        holder.hwmc.setText(LTextUtils.getText(fahuoBean.hwmcm));
        return convertView;
    }

    /**
     * Holds the five child views found once per inflated row, so later binds skip the lookups.
     */
    class ViewHolder {
        private MyTextView hwmc;//货物名称
        private ContentItem ggxh;//规格型号
        private ContentItem cs;//车数
        private ContentItem ds;//吨数
        private ContentItem je;//金额

        public ViewHolder(View view) {
            hwmc = view.findViewById(R.id.fhjl_hwmc);
            ggxh = view.findViewById(R.id.fhjl_ggxh);
            cs = view.findViewById(R.id.fhjl_cs);
            ds = view.findViewById(R.id.fhjl_ds);
            je = view.findViewById(R.id.fhjl_je);
        }
    }

    //刷新数据
    public void replaceAll(List<FaHuoBean> data) {
        // Must receive an ArrayList, otherwise the cast throws ClassCastException; the list is
        // kept by reference.
        this.data = (ArrayList<FaHuoBean>) data;
        notifyDataSetChanged();
    }
}
