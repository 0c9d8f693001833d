/*
 * Feeds the comparison list, one row per SellHuanBiSecBean, showing its time, its vehicle count
 * with a 车 suffix and its tonnage with a 吨 suffix. Rows are recycled through a ViewHolder kept in
 * each view's tag. replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.yunshu.qiyunyewu.huanbifenxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 厂内环比列表
 **/
public class ChangNeiHuanBiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SellHuanBiSecBean> data;

    public ChangNeiHuanBiAdapter(Context context, ArrayList<SellHuanBiSecBean> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        if(data!=null){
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
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            // The row is inflated against the parent for layout parameters but not attached,
            // because the ListView attaches it itself.
            convertView= LayoutInflater.from(context).inflate(R.layout.cn_huanbi_item,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        SellHuanBiSecBean secBean=data.get(position);
        viewHolder.time.setText(LTextUtils.getText(secBean.appTime));
        // The count is concatenated as-is, so a count of 12 shows as "12车".
        viewHolder.zcs.setText(secBean.zcs+"车");
        // Tonnage goes through MathUtils.getQfwNum before the unit is appended.
        viewHolder.zds.setText(MathUtils.getQfwNum(secBean.zds)+"吨");
        return convertView;
    }

    public void replaceAll(List<SellHuanBiSecBean> newBs) {
        // The caller's list is kept by reference and must actually be an ArrayList, or the cast
        // throws ClassCastException.
        data = (ArrayList<SellHuanBiSecBean>) newBs;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        private final TextView time;
        private final TextView zcs;
        private final TextView zds;
        public ViewHolder(View view) {
            time=(TextView)view.findViewById(R.id.cn_hbfx_time);
            zcs=(TextView)view.findViewById(R.id.cn_hbfx_zcs);
            zds=(TextView)view.findViewById(R.id.cn_hbfx_zds);
        }
    }
}
