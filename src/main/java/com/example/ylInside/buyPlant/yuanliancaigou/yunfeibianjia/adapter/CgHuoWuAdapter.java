/*
 * Binds a list of goods records, each a map with string keys, into rows of the cg_bjhw_item layout
 * for a ListView. The host passes the list at construction and can swap it through replaceAll,
 * which also requests a redraw. getView reads the display fields from the map at each position and
 * sets a click handler that opens the record's ewmPath value through
 * PhotoViewActivity.openByBase64.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CgHuoWuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String,Object>> data;
    public CgHuoWuAdapter(Context context, ArrayList<Map<String,Object>> users) {
        super();
        this.context=context;
        this.data=users;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getItem or getView for a
        // position and they can index the list directly.
        return data!=null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same record gets a different id once rows shift after
        // replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder tag;
        // Inflation and the findViewById lookups run only for a new row; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cg_bjhw_item,parent,false);
            tag=new ViewHolder(convertView);
            convertView.setTag(tag);
        } else {
            tag=(ViewHolder) convertView.getTag();
        }
        final Map<String,Object> bean=data.get(position);
        tag.hwmc.setText(LTextUtils.getText(bean.get("hwmcm")));
        tag.hwzl.setContent(bean.get("hwzl"),"吨");
        tag.hwdj.setContent(bean.get("hwdj"),"元");
        tag.hkjs.setContent(bean.get("hkjsm"));
        tag.hsxx.setContent(bean.get("hsxxm"));
        tag.hsz.setContent(bean.get("hsxxHsz"));
        tag.ewm.setContent("点击查看",context.getResources().getColor(R.color.blue_color));
        // The listener is replaced on every bind, so a recycled row opens the image of the record
        // now at its position, not the one it first showed. String.valueOf turns a missing ewmPath
        // into the text "null".
        tag.ewm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByBase64(context,String.valueOf(bean.get("ewmPath")));
            }
        });
        return convertView;
    }

    /**
     * The cast needs the list passed in to be an ArrayList at runtime, and the adapter keeps that
     * same list rather than a copy.
     */
    public void replaceAll(List<Map<String,Object>>  datas) {
        this.data = (ArrayList<Map<String,Object>>) datas;
        notifyDataSetChanged();
    }

    class ViewHolder{
        private MyTextView hwmc;
        private ContentItem hwzl;
        private ContentItem hwdj;
        private ContentItem hkjs;
        private ContentItem hsxx;
        private ContentItem hsz;
        private ContentItem ewm;

        public ViewHolder(View convertView) {
            hwmc = convertView.findViewById(R.id.cg_bjhw_hwmc);
            hwzl=(ContentItem)convertView.findViewById(R.id.cg_bjhw_hwzl);
            hwdj=(ContentItem)convertView.findViewById(R.id.cg_bjhw_hwdj);
            hkjs=(ContentItem)convertView.findViewById(R.id.cg_bjhw_hkjs);
            hsxx=(ContentItem)convertView.findViewById(R.id.cg_bjhw_hsxx);
            hsz=(ContentItem)convertView.findViewById(R.id.cg_bjhw_hsz);
            ewm=(ContentItem)convertView.findViewById(R.id.cg_bjhw_ewm);
        }
    }
}
