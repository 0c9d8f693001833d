/*
 * Binds invoice records, one string-keyed map per row, to fapiaojilu_item rows showing invoice
 * number, operator, creation time and a blue 点击查看 link. Rows are recycled through a ViewHolder
 * kept in the view tag. Tapping the link opens the image at the record's fpPath through
 * PhotoViewActivity.openByUrl. replaceAll replaces the backing list and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class Describe： 发票
 * <p>
 **/
public class FaPiaoListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null is allowed and reported as zero rows by getCount.
     */
    private ArrayList<Map<String, Object>> data;

    public FaPiaoListAdapter(Context context, ArrayList<Map<String, Object>> data) {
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
            // Inflated only for a fresh row; later binds reuse the tagged holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.fapiaojilu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        holder.fpbh.setContent(map.get("fpbh"));
        // The attachment cell shows fixed link text rather than a map value, coloured with the
        // blue read from resources on each bind.
        holder.fpfj.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // Registered again on each bind so a recycled row opens its current record's file; fpPath
        // must be a String or null for the cast.
        holder.fpfj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByUrl(context, (String) map.get("fpPath"));
            }
        });
        holder.czr.setContent(map.get("userName"));
        // The creation time cjsj fills the field held as kpsj.
        holder.kpsj.setContent(map.get("cjsj"));

        return convertView;
    }

    class ViewHolder {
        private ContentItem fpbh;//发票编号
        private ContentItem fpfj;//发票附件
        private ContentItem czr;//操作人
        private ContentItem kpsj;//开票时间

        public ViewHolder(View view) {
            czr = view.findViewById(R.id.fapiao_czr);
            fpbh = view.findViewById(R.id.fapiao_fpbh);
            fpfj = view.findViewById(R.id.fapiao_fpfj);
            kpsj = view.findViewById(R.id.fapiao_kpsj);
        }
    }

    //刷新数据
    public void replaceAll(List<Map<String, Object>> data) {
        // The cast requires an ArrayList; the list is stored by reference.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }
}
