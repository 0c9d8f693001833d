/*
 * Binds each received-payment record map to a shoukuandan_yishou_item row, caching the child views
 * in a ViewHolder kept as the row's tag. pagePath decides which keys fill the number and party
 * fields: "销售收款" reads sktzdh and khmcName, and any other value reads fktzdh and gysName.
 * ShouKuanYiShou creates the adapter with its first page and calls replaceAll on later first
 * pages, which can change pagePath together with the rows.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShouKuanDanYiShouAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * This pagePath is the adapter's own copy; it changes only through replaceAll.
     */
    private String pagePath;
    public ShouKuanDanYiShouAdapter(Context context, ArrayList<Map<String, Object>> data,String pagePath){
        this.context=context;
        this.data=data;
        this.pagePath=pagePath;
    }
    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;
        View view = convertView;
        // A row is inflated only when there is none to recycle; otherwise the cached holder is
        // taken from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shoukuandan_yishou_item, parent, false);

            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map=data.get(position);
        // For example, with pagePath "销售收款" a row shows sktzdh and khmcName; with the empty
        // default it shows fktzdh and gysName.
        if(pagePath.equals("销售收款")){
            viewHolder.skdh.setText(LTextUtils.getText(map.get("sktzdh")));
            viewHolder.khmc.setContent(map.get("khmcName"));
        }else{
            viewHolder.skdh.setText(LTextUtils.getText(map.get("fktzdh")));
            viewHolder.khmc.setContent(map.get("gysName"));
        }
        // Concatenation shows a missing accountName as "null".
        viewHolder.zhmc.setContent(""+map.get("accountName"));
        // skje is turned into text, parsed and made positive. For example, "-1500.5" becomes
        // 1500.5, is formatted by MathUtils.getQfwNum and is shown with 元. A missing skje becomes
        // "null", and Double.valueOf throws NumberFormatException on it.
        viewHolder.jyje.setContent(MathUtils.getQfwNum(Math.abs(Double.valueOf(String.valueOf(map.get("skje"))))),"元");
        viewHolder.bzxx.setContent(map.get("remark"));
        viewHolder.jysj.setContent(map.get("recordTime"));
        viewHolder.skzhu.setContent(map.get("skr"));
        viewHolder.skzh.setContent(map.get("receiveAccountNo"));
        viewHolder.yhlb.setContent(map.get("receiveBankName"));
        viewHolder.skr.setContent(map.get("userName"));
        viewHolder.sklx.setContent(map.get("sklxm"));
        viewHolder.jsfs.setContent(map.get("jsfsm"));
        viewHolder.tbsj.setContent(map.get("cjsj"));
        // dycs is shown with the unit 次.
        viewHolder.dycs.setContent(map.get("dycs"),"次");
        viewHolder.dyr.setContent(map.get("dyUserName"));
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
            }
        });
        return view;
    }

    /**
     * pagePath is set before the redraw so that the new rows are read with matching keys; the list
     * must be an ArrayList or the cast throws ClassCastException.
     */
    public void replaceAll(List<Map<String, Object>> list,String pagePath2){
        pagePath=pagePath2;
        data=(ArrayList<Map<String, Object>>)list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView skdh;
        private ContentItem khmc;
        private ContentItem zhmc;
        private ContentItem jyje;
        private ContentItem bzxx;
        private ContentItem jysj;
        private ContentItem skzhu;
        private ContentItem skzh;
        private ContentItem yhlb;
        private ContentItem sklx;
        private ContentItem skr;
        private ContentItem jsfs;
        private ContentItem tbsj;
        private ContentItem dycs;
        private ContentItem dyr;
        private View content;

        /**
         * Each child is looked up once per inflated row; recycled rows reuse these references.
         */
        public ViewHolder(View convertView) {
            skdh= convertView.findViewById(R.id.shoukuandan_skdh);
            khmc= convertView.findViewById(R.id.shoukuandan_khmc);
            zhmc = convertView.findViewById(R.id.shoukuandan_zhmc);
            jyje = convertView.findViewById(R.id.shoukuandan_jyje);
            bzxx= convertView.findViewById(R.id.shoukuandan_bzxx);
            jysj= convertView.findViewById(R.id.shoukuandan_jysj);
            skzhu = convertView.findViewById(R.id.shoukuandan_skzhu);
            skzh= convertView.findViewById(R.id.shoukuandan_skzh);
            yhlb= convertView.findViewById(R.id.shoukuandan_yhlb);
            sklx = convertView.findViewById(R.id.shoukuandan_sklx);
            skr= convertView.findViewById(R.id.shoukuandan_skr);
            jsfs= convertView.findViewById(R.id.shoukuandan_jsfs);
            tbsj= convertView.findViewById(R.id.shoukuandan_tbsj);
            dycs= convertView.findViewById(R.id.shoukuandan_dycs);
            dyr= convertView.findViewById(R.id.shoukuandan_dyr);
            content=convertView.findViewById(R.id.shoukuandan_content);
        }
    }
}
