/*
 * Lists PaiChaRenWuBean records as read-only rows from R.layout.paicharenwu_content_item, one bean
 * per row. getView reuses recycled rows through a ViewHolder stored as the row tag and fills six
 * ContentItem fields from the bean. replaceAll swaps the list and requests a redraw.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class PaiChaRenContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount returns zero and no rows are built.
     */
    private ArrayList<PaiChaRenWuBean> data;
    public PaiChaRenContentAdapter(Context context, ArrayList<PaiChaRenWuBean> data) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            // false leaves attaching to the adapter view while still using parent's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.paicharenwu_content_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaiChaRenWuBean item = data.get(position);
        // Joins gklbm1 and gklbm2 with a slash, so "A" and "B" give "A/B". Java string
        // concatenation renders a null part as the text null.
        viewHolder.gklb.setContent(item.gklbm1+"/"+item.gklbm2);
        // fhzq is passed with "日" to the two-argument setContent overload.
        viewHolder.gkzq.setContent(item.fhzq,"日");
        viewHolder.gkfs.setContent(item.gkfsm);
        viewHolder.gkcs.setContent(item.gkcs);
        viewHolder.sglx.setContent(item.sglxm);
        viewHolder.yhpcnr.setContent(item.fhpcnr);
        return convertView;
    }

    /**
     * filterData must be an ArrayList at runtime, or the cast throws ClassCastException.
     */
    public void replaceAll(List<PaiChaRenWuBean> filterData) {
        data= (ArrayList<PaiChaRenWuBean>) filterData;
        notifyDataSetChanged();
    }


    /**
     * Caches the six child views found at inflation so recycled rows skip the lookups.
     */
    class ViewHolder {
        private final ContentItem gklb, gkzq,gkfs,gkcs,sglx,yhpcnr;

        public ViewHolder(View rootView) {
            gklb = rootView.findViewById(R.id.pcxq_gklb);
            gkzq = rootView.findViewById(R.id.pcxq_gkzq);
            gkfs = rootView.findViewById(R.id.pcjl_gkfs);
            gkcs = rootView.findViewById(R.id.pcjl_gkcs);
            sglx = rootView.findViewById(R.id.pcjl_sglx);
            yhpcnr = rootView.findViewById(R.id.pcjl_yhpcnr);
        }
    }
}
