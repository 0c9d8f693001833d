/*
 * Shows a list of price-adjustment rows, one `yftj_content_item` view per string-keyed map, with
 * seven `ContentItem` views each taking one map value. `getView` reuses recycled rows through a
 * `ViewHolder` kept in the view's tag, so view lookups happen once per inflated row. `replaceAll`
 * swaps the backing list and asks the list to redraw.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YFTJContentAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;

    public YFTJContentAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data has
        // arrived.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable once `replaceAll` changes the
        // list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in; with `attachToRoot` false the
        // parent supplies layout params without adding the row. The holder goes into the tag so a
        // recycled row skips `findViewById`.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yftj_content_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Map<String, Object> map = data.get(i);
        // `map.get` returns null for a missing key, and that null is what the view receives.
        viewHolder.hwlx.setContent(map.get("hwlxm"));
        viewHolder.xcdd.setContent(map.get("xcddm"));
        viewHolder.xxdz.setContent(map.get("xcddXx"));
        // The three price fields get the unit string 元 as a second argument; the others pass the
        // map value alone.
        viewHolder.tqjg.setContent(map.get("priceBak"),"元");
        viewHolder.thjg.setContent(map.get("priceCurr"),"元");
        viewHolder.tjje.setContent(map.get("price"),"元");
        viewHolder.cjsj.setContent(map.get("cjsj"));
        return view;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The argument must be an `ArrayList` at runtime because it is cast, not copied. Later
        // changes the caller makes to that list show up here.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }

    /**
     * Holds the seven views found once per inflated row.
     */
    class ViewHolder {
        private ContentItem hwlx;
        private ContentItem xcdd;
        private ContentItem xxdz;
        private ContentItem tqjg;
        private ContentItem thjg;
        private ContentItem tjje;
        private  ContentItem cjsj;
        public ViewHolder(View view) {
            this.hwlx =view.findViewById(R.id.cg_yftj_hwlx);
            this.xcdd = view.findViewById(R.id.cg_yftj_xcdd);
            this.xxdz = view.findViewById(R.id.cg_yftj_xxdz);
            this.tqjg = view.findViewById(R.id.cg_yftj_tqjg);
            this.thjg = view.findViewById(R.id.cg_yftj_thje);
            this.tjje = view.findViewById(R.id.cg_yftj_tjje);
            this.cjsj = view.findViewById(R.id.cg_yftj_cjsj);
        }
    }
}
