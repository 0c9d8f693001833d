/*
 * Binds a list of vehicle records, each a map from string keys to values, into rows of the
 * changwaicar_item layout. getView reuses a recycled row with the ViewHolder cached on its tag,
 * and only new rows are inflated and have their child views looked up. replaceAll swaps in the
 * backing list and triggers a redraw.
 */
package com.example.ylInside.yunshu.waiyuncheliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaiYunCarAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;

    public WaiYunCarAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be created before any data arrives.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // attachToRoot is false so the row gets the parent's layout params without being added
            // to the parent, which the list widget does itself.
            view = LayoutInflater.from(context).inflate(R.layout.changwaicar_item, viewGroup, false);
            holder = new ViewHolder(view);
            // The holder stored on the tag is what lets recycled rows skip findViewById.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String,Object> map = data.get(i);
        holder.cphm.setText(LTextUtils.getText(map.get("zcphm")));
        // Only an issh value equal to "2" shows the reviewed label; null, empty or any other
        // string shows the not-reviewed label.
        if (StringUtil.isNotEmpty((String) map.get("issh"))&&((String) map.get("issh")).equals("2")){
            holder.status.setText("【已审核】");
        }else {
            holder.status.setText("【未审核】");
        }
        holder.lxr.setContent(map.get("userName"));
        holder.lxdh.setContent(map.get("lxdh"));
        holder.ysdw.setContent(map.get("ysdwName"));
        return view;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The list is cast, so callers must pass an ArrayList, and the adapter keeps that same
        // list instead of a copy.
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final MyTextView cphm;
        private final TextView status;
        private final ContentItem ysdw;
        private final ContentItem lxr;
        private final ContentItem lxdh;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.cwcl_item_cphm);
            status = view.findViewById(R.id.cwcl_item_status);
            ysdw = view.findViewById(R.id.cwcl_item_ysdw);
            lxr = view.findViewById(R.id.cwcl_item_lxr);
            lxdh = view.findViewById(R.id.cwcl_item_lxdh);
        }
    }
}
