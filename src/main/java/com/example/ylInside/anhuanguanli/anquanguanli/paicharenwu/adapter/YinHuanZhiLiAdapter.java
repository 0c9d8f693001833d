/*
 * Fills read-only rows from R.layout.yihuanzhili_item with text fields and a photo taken from
 * PaiChaRenWuBean records, one record per row. getView recycles rows through a ViewHolder cached
 * in the row tag and overwrites every field each time, so nothing from an earlier record remains
 * visible. replaceAll swaps the backing list and asks for a redraw.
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

public class YinHuanZhiLiAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount returns zero and getView is not asked for rows.
     */
    private ArrayList<PaiChaRenWuBean> data;

    public YinHuanZhiLiAdapter(Context context, ArrayList<PaiChaRenWuBean> data) {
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
        // The position is returned as the id, so an id follows the index, not the record, across
        // replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // false means inflation only borrows parent's layout params, and the adapter view
            // attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.yihuanzhili_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaiChaRenWuBean item = data.get(position);
        viewHolder.yhmc.setContent(item.yhmc);
        viewHolder.yhdj.setContent(item.yhdjm);
        viewHolder.yhly.setContent(item.yhlym);
        viewHolder.yhlx.setContent(item.yhlxm);
        viewHolder.zllx.setContent(item.zllxm);
        viewHolder.yhms.setContent(item.yhms);
        viewHolder.yyfx.setContent(item.yyfx);
        // The holder field gkcs is bound to R.id.yhzl_kzcs and shows the bean's kzcs value.
        viewHolder.gkcs.setContent(item.kzcs);
        viewHolder.djsj.setContent(item.djsj);
        // The photo comes from yhPic rather than pic, with "点击查看" as the second argument to
        // setContentPhoto.
        viewHolder.pic.setContentPhoto(item.yhPic,"点击查看");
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
     * Looks up the ten ContentItem views once per inflated row, so recycled rows reuse them
     * through the tag.
     */
    class ViewHolder {
        private final ContentItem yhmc, yhdj,yhly,yhlx,zllx,pic,yhms,yyfx,gkcs,djsj;

        public ViewHolder(View rootView) {
            yhmc = rootView.findViewById(R.id.yhzl_yhmc);
            yhdj = rootView.findViewById(R.id.yhzl_yhdj);
            yhly = rootView.findViewById(R.id.yhzl_yhly);
            yhlx = rootView.findViewById(R.id.yhzl_yhlx);
            zllx = rootView.findViewById(R.id.yhzl_zllx);
            pic = rootView.findViewById(R.id.yhzl_pic);
            yhms = rootView.findViewById(R.id.yhzl_yhms);
            yyfx = rootView.findViewById(R.id.yhzl_yyfx);
            gkcs = rootView.findViewById(R.id.yhzl_kzcs);
            djsj = rootView.findViewById(R.id.yhzl_djsj);
        }
    }
}
