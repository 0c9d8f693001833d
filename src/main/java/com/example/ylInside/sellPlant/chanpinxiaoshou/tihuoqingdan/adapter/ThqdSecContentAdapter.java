/*
 * Shows one row per contract entry from the QingDanGuanLiBean list in the xsz_hwcontent_sec
 * layout. Each row shows the contract number, the type in brackets, the spec with a finish icon,
 * an urgent marker, car and roll counts, places and a note. TiHuoQingDanContentAdapter builds one
 * of these adapters for each outer row and passes it that row's hetong list. Rows are recycled
 * through a ViewHolder kept in each view's tag. The "明细" button opens ThqdYunShuMingXi with the
 * row's bean as the "bean" extra.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.ThqdYunShuMingXi;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ThqdSecContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QingDanGuanLiBean> data;

    public ThqdSecContentAdapter(Context context, ArrayList<QingDanGuanLiBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list draws empty instead of failing here.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a bean after replaceAll reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThqdSecContentAdapter.ViewHolder holder;
        // Inflation and findViewById run only for new rows; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xsz_hwcontent_sec, parent, false);
            holder = new ThqdSecContentAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThqdSecContentAdapter.ViewHolder) convertView.getTag();
        }

        QingDanGuanLiBean bean = data.get(position);

        holder.htbh.setText(LTextUtils.getText(bean.xshtbh));

        holder.ysfs.setText("【" + bean.xslxm + "】");
        // The finish icon shows only when zcs == wccs, for example 5 and 5; with 5 and 3 a
        // drawable id of 0 is passed, which the else branch uses for a row without the icon.
        if (bean.zcs == bean.wccs) {
            holder.ggxh.setContentDrawable(bean.ggxhm, R.drawable.jhgl_finish);
        } else {
            holder.ggxh.setContentDrawable(bean.ggxhm, 0);
        }

        // The urgent marker shows only when isjj is exactly "1"; null, empty or any other value
        // hides it. Both branches set visibility because a recycled row keeps the previous row's
        // state.
        if (StringUtil.isNotEmpty(bean.isjj) && bean.isjj.equals("1")){
            holder.jiaji.setVisibility(View.VISIBLE);
        }else{
            holder.jiaji.setVisibility(View.GONE);
        }

        // The counts get unit suffixes: 车 for cars and 卷 for rolls.
        holder.zcs.setContent(bean.zcs, "车");
        holder.wcs.setContent(bean.wccs, "车");
        holder.jhjs.setContent(bean.jhjs, "卷");
        holder.sfdd.setContent(bean.sfddm);
        holder.shbz.setContent(bean.shbz);

        holder.xcdd.setContent(bean.xcddm);

        holder.edit.setText("明细");
        // A fresh listener is attached on each bind, so a recycled button always opens the detail
        // for the row it now shows.
        holder.edit.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ThqdYunShuMingXi.class);
                // Passing the bean as an Intent extra requires QingDanGuanLiBean to be
                // Serializable or Parcelable.
                intent.putExtra("bean", bean);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * This swaps in the caller's list by reference and redraws. The list must be an ArrayList at
     * runtime or the cast throws ClassCastException.
     */
    public void replaceAll(List<QingDanGuanLiBean> list) {
        data = (ArrayList<QingDanGuanLiBean>)list;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row, so getView only sets their contents.
     */
    class ViewHolder {
        private MyTextView htbh;
        private TextView ysfs;
        private ContentItem ggxh;
        private View jiaji;
        private ContentItem jhjs;
        private ContentItem zcs;
        private ContentItem wcs;
        private ContentItem sfdd;
        private ContentItem shbz;
        private ContentItem xcdd;
        private TextView edit;

        public ViewHolder(View view) {
            htbh = view.findViewById(R.id.hw_content_htbh);
            ysfs = view.findViewById(R.id.hw_content_ysfs);
            edit = view.findViewById(R.id.hw_content_edit);
            ggxh = view.findViewById(R.id.hw_content_ggxh);
            jiaji = view.findViewById(R.id.hw_content_jiaji);
            jhjs = view.findViewById(R.id.hw_content_jhjs);
            zcs = view.findViewById(R.id.hw_content_zcs);
            wcs = view.findViewById(R.id.hw_content_wcs);
            sfdd = view.findViewById(R.id.hw_content_sfdd);
            shbz = view.findViewById(R.id.hw_content_shbz);
            xcdd = view.findViewById(R.id.hw_content_xcdd);
        }
    }
}
