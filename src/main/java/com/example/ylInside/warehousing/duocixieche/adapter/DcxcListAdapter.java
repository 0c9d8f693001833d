/*
 * Binds TransportBean records to dcxc_item rows and reuses recycled row views through a
 * ViewHolder. The type string passed in is used both as the confirm button's label and as a mode:
 * the value "撤销" hides the left view and can hide the bottom bar. Each row's bean is stored on its
 * confirm button under the tag key R.id.dcxc_confirm, so one shared click listener can tell which
 * record was tapped. replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.warehousing.duocixieche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.utils.BangDanUtils;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class DcxcListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TransportBean> data;
    private View.OnClickListener myClick;
    /**
     * Serves as the button text and as the mode switch checked in getView.
     */
    private String type;

    public DcxcListAdapter(Context context, ArrayList<TransportBean> data,String type, View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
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
        // A recycled row takes its holder back from the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dcxc_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        TransportBean bean = data.get(position);
        holder.htbh.setText(LTextUtils.getText( bean.pBh));
        holder.khmc.setContent( bean.gysName);
        holder.hwlx.setContent( bean.hwlxm);
        holder.hwmc.setContent( bean.hwmcm);
        holder.ggxh.setContent( bean.ggxhm);
        holder.cphm.setContent( bean.zcphm);
        holder.hwjz.setContent(bean.hwjzKs, "吨");
        holder.fhjz.setContent(bean.fhjz, "吨");
        holder.yjsj.setContent(bean.ycjlSj);
        holder.ejsj.setContent(bean.ecjlSj);
        holder.shbz.setContent(bean.xcbz);
        // status is compared with a fixed string in lexicographic string order, not numerically.
        // Only in "撤销" mode, and only when status sorts after that string, is the bottom bar
        // hidden. Both branches set visibility because a recycled row keeps whatever visibility
        // its previous item left.
        if (type.equals("撤销")&& bean.status.compareTo("16328004677830000994")>0){
            holder.bottomLayout.setVisibility(View.GONE);
        }else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }
        // Set on every bind for the same recycling reason.
        if (type.equals("撤销") ){
            holder.left.setVisibility(View.GONE);
        }else {
            holder.left.setVisibility(View.VISIBLE);
        }
        BangDanUtils.setOneBd(context,  holder.dzbd, bean.dzbd);
        holder.confirm.setText(type);
        holder.confirm.setOnClickListener(myClick);
        // The tag uses a key, so the listener reads it with getTag(R.id.dcxc_confirm). It is reset
        // on every bind so a recycled button never carries the previous row's bean.
        holder.confirm.setTag(R.id.dcxc_confirm,data.get(position));
        return convertView;
    }


    class ViewHolder {
        private View left;
        private View dzbd;
        private MyTextView htbh;
        private ContentItem khmc;
        private ContentItem hwlx;
        private ContentItem hwmc;
        private ContentItem ggxh;
        private ContentItem cphm;
        private ContentItem fhjz;
        private ContentItem hwjz;
        private ItemLabel yjsj;
        private ItemLabel ejsj;
        private ContentItem shbz;
        private TextView confirm;
        private View bottomLayout;

        public ViewHolder(View view) {
            left = view.findViewById(R.id.dcxc_left);
            dzbd = view.findViewById(R.id.dcxc_dzbd);
            htbh = view.findViewById(R.id.dcxc_htbh);
            khmc = view.findViewById(R.id.dcxc_khmc);
            hwlx = view.findViewById(R.id.dcxc_hwlx);
            hwmc = view.findViewById(R.id.dcxc_hwmc);
            ggxh = view.findViewById(R.id.dcxc_ggxh);
            cphm = view.findViewById(R.id.dcxc_cphm);
            fhjz = view.findViewById(R.id.dcxc_fhjz);
            hwjz = view.findViewById(R.id.dcxc_hwjz);
            yjsj = view.findViewById(R.id.dcxc_yjsj);
            ejsj = view.findViewById(R.id.dcxc_ejsj);
            shbz = view.findViewById(R.id.dcxc_shbz);
            confirm = view.findViewById(R.id.dcxc_confirm);
            bottomLayout = view.findViewById(R.id.dcxc_bottom_layout);
        }
    }

    /**
     * The given list becomes the adapter's own reference and is not copied.
     */
    public void replaceAll(ArrayList<TransportBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
