/*
 * Backs a list view with rows built from PaiChaRenWuBean records, each inflated from
 * R.layout.paichajilu_item and filled from one bean. The caller supplies the list and a single
 * NoFastClickListener. getView wires that one listener to two views in every row and attaches the
 * row's bean to each view under a resource-id tag key, so a shared listener can tell which view
 * and which record was clicked. replaceAll swaps in a new list and asks the attached view to
 * redraw.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class PaiChaJiLuAdapter extends BaseAdapter {
    private Context context;
    /**
     * The field holds the caller's list by reference, so changes made to that list show up on the
     * next redraw. It may be null, in which case getCount reports zero rows.
     */
    private ArrayList<PaiChaRenWuBean> data;
    private NoFastClickListener myClick;

    public PaiChaJiLuAdapter(Context context, ArrayList<PaiChaRenWuBean> data,NoFastClickListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick=myClick;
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
        // The position doubles as the id, so ids do not stay with a record across replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled row is offered. Passing parent with false
        // borrows its layout params without attaching, because the adapter view adds the row
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.paichajilu_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaiChaRenWuBean item = data.get(position);
        // Java string concatenation renders a null userName or phone as the text null.
        viewHolder.pcr.setContent(item.userName + "【"+item.phone+"】");

        // Shows "是" only when isbbzr passes StringUtil.isNotEmpty and equals exactly "1". A value
        // of "0", "2" or one rejected as empty gives "否".
        viewHolder.sfbb.setContent(StringUtil.isNotEmpty(item.isbbzr) && item.isbbzr.equals("1") ? "是":"否");

        viewHolder.photo.setContentPhoto(item.pic,"点击查看");

        viewHolder.bzxx.setContent(item.bzxx);

        viewHolder.pcsj.setContent(item.pcsj);

        viewHolder.scsj.setContent(item.cjsj);

        viewHolder.yhzl.setOnClickListener(myClick);
        // Keyed setTag requires a resource id as the key. A listener can read the bean back with
        // getTag(R.id.pcjl_yhzl), or with R.id.pcjl_more for the other view.
        viewHolder.yhzl.setTag(R.id.pcjl_yhzl,data.get(position));

        viewHolder.more.setOnClickListener(myClick);
        viewHolder.more.setTag(R.id.pcjl_more,data.get(position));

        return convertView;
    }

    /**
     * filterData must be an ArrayList at runtime, or the cast throws ClassCastException. The list
     * is kept by reference.
     */
    public void replaceAll(List<PaiChaRenWuBean> filterData) {
        data= (ArrayList<PaiChaRenWuBean>) filterData;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's child views, looked up once at inflation, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private final ContentItem pcr,sfbb, photo,bzxx,pcsj,scsj;
        private final View more;
        private final View yhzl;

        public ViewHolder(View rootView) {
            pcr = rootView.findViewById(R.id.pcjl_pcr);
            sfbb = rootView.findViewById(R.id.pcjl_sfbb);
            photo = rootView.findViewById(R.id.pcjl_photo);
            bzxx = rootView.findViewById(R.id.pcjl_bzxx);
            pcsj = rootView.findViewById(R.id.pcjl_pcsj);
            scsj = rootView.findViewById(R.id.pcjl_scsj);
            more=rootView.findViewById(R.id.pcjl_more);
            yhzl=rootView.findViewById(R.id.pcjl_yhzl);

        }
    }
}
