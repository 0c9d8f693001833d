/*
 * Binds a list of TransportBean loading records into dczc_item rows, with contract, customer,
 * goods, plate, planned and actual coil counts, weight, two weighing times, a remark and a
 * bound-document view. The type string passed in sets the action button's caption and row
 * visibility. With "撤销", every row hides its left marker, and rows whose status sorts after
 * XSCode.XS_ZCQR also hide the bottom bar. One shared listener serves every row's button, and each
 * button carries its own bean under the dczc_confirm tag key. replaceAll swaps the list and
 * refreshes.
 */
package com.example.ylInside.warehousing.duocizhuangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.utils.BangDanUtils;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 * 装车清单Adapter
 */
public class DczcListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list; may be null, in which case getCount reports zero rows.
     */
    private ArrayList<TransportBean> data;
    //确认和撤销点击监听
    private View.OnClickListener myClick;
    /**
     * Button caption, also compared against "撤销" in getView to choose cancel mode for all rows.
     */
    private String type;

    /**
     * Caches a row's child views so a recycled convertView skips repeated findViewById lookups.
     */
    class ViewHolder
    {
        private View left;
        private View dzbd;
        private MyTextView htbh;
        private ContentItem khmc;
        private ContentItem hwlx;
        private ContentItem hwmc;
        private ContentItem ggxh;
        private ContentItem cphm;
        private ContentItem jhzcs;
        private ContentItem sjjs;
        private ContentItem hwjz;
        private ItemLabel yjsj;
        private ItemLabel ejsj;
        private ContentItem shbz;
        private TextView confirm;
        private View bottomLayout;
        public ViewHolder(View view){
            left = view.findViewById(R.id.dczc_left);
            dzbd = view.findViewById(R.id.dczc_dzbd);
            htbh =  view.findViewById(R.id.dczc_htbh);
            khmc = view.findViewById(R.id.dczc_khmc);
            hwlx =  view.findViewById(R.id.dczc_hwlx);
            hwmc =  view.findViewById(R.id.dczc_hwmc);
            ggxh = view.findViewById(R.id.dczc_ggxh);
            cphm =  view.findViewById(R.id.dczc_cphm);
            jhzcs = view.findViewById(R.id.dczc_jhjs);
            sjjs = view.findViewById(R.id.dczc_sjjs);
            hwjz = view.findViewById(R.id.dczc_hwjz);
            yjsj = view.findViewById(R.id.dczc_yjsj);
            ejsj = view.findViewById(R.id.dczc_ejsj);
            shbz = view.findViewById(R.id.dczc_shbz);
            confirm = view.findViewById(R.id.dczc_confirm);
            bottomLayout = view.findViewById(R.id.dczc_bottom_layout);
        }
    }

    /**
     *
     * @param context
     * @param data
     * @param type 按钮文字，为"撤销"时隐藏左侧标记
     * @param click 按钮点击监听
     */
    public DczcListAdapter(Context context, ArrayList<TransportBean> data,String type, View.OnClickListener click){
        this.context = context;
        this.data = data;
        myClick = click;
        this.type = type;
    }
    @Override
    public int getCount() {
        return data!=null?data.size():0;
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
        ViewHolder vh = null;
        // Inflates only when no recycled row is offered; passing parent with attachToRoot false
        // applies its layout params without adding the view to it.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.dczc_item,parent,false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            // A recycled row already carries the holder set when it was first inflated.
            vh = (ViewHolder)convertView.getTag();
        }
        TransportBean bean = data.get(position);

        vh.htbh.setText(LTextUtils.getText(bean.xshtbh));
        vh.khmc.setContent(bean.khmcName);
        vh.hwlx.setContent(bean.hwlxm);
        vh.hwmc.setContent(bean.hwmcm);
        vh.ggxh.setContent(bean.ggxhm);
        vh.cphm.setContent(bean.zcphm);
        // Coil counts are shown with the unit 卷 and the weight with 吨.
        vh.jhzcs.setContent(bean.hwjsJh,"卷");
        vh.sjjs.setContent(bean.hwjsSj,"卷");
        vh.hwjz.setContent(bean.hwjz,"吨");
        vh.yjsj.setContent(bean.ycjlSj);
        vh.ejsj.setContent(bean.ecjlSj);
        vh.shbz.setContent(bean.zcbz);
        // Status strings compare lexicographically, so in cancel mode the bar stays only for
        // records at or before XS_ZCQR. Both branches set visibility because rows are recycled,
        // otherwise a reused row would keep an earlier row's state.
        if(type.equals("撤销")&&bean.status.compareTo(XSCode.XS_ZCQR)>0){
            vh.bottomLayout.setVisibility(View.GONE);
        }else{
            vh.bottomLayout.setVisibility(View.VISIBLE);
        }
        if(type.equals("撤销")){
            vh.left.setVisibility(View.GONE);
        }else{
            vh.left.setVisibility(View.VISIBLE);
        }
        BangDanUtils.setOneBd(context,vh.dzbd,bean.dzbd);
        vh.confirm.setText(type);
        vh.confirm.setOnClickListener(myClick);
        // Keyed by the button's own id, so the shared listener can read this row's bean with
        // v.getTag(R.id.dczc_confirm).
        vh.confirm.setTag(R.id.dczc_confirm,data.get(position));
        return convertView;
    }
    /**
     * Stores the given list reference and notifies the list view to rebind every visible row.
     */
    public void replaceAll(ArrayList<TransportBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
}
