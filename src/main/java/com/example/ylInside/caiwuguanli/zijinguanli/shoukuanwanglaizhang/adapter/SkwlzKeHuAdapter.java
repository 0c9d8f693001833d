/*
 * Lists customers, one row per KeHuBean, showing the name, a combined balance and a credit amount;
 * tapping a row opens WlzKeHuContentActivity with that row's bean. The balance is built in two
 * stages. countYue reduces the three dh-prefixed amounts and the three cd-prefixed amounts
 * separately, and addZiJinNum joins the two results. Rows are recycled through a ViewHolder kept
 * in the view tag, and replaceAll swaps the data and redraws.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.WlzKeHuContentActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 * Customer list adapter whose rows are built by getView.
 */
public class SkwlzKeHuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<KeHuBean> data;

    public SkwlzKeHuAdapter(Context context, ArrayList<KeHuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are never reached with it.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wlz_kehu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture it.
        final KeHuBean bean = data.get(position);
        holder.name.setText(LTextUtils.getText(bean.khmcName));
        // The label is set on every bind, because the row's layout holds no fixed caption for this
        // item.
        holder.qkje.setFont("客户余额");
        // The dhskje, dhlpje and dhfhje trio and the cdskje, cdlpje and cdfhje trio each go
        // through countYue in that argument order, and addZiJinNum then combines the two results.
        holder.qkje.setContent(WangLaiZhangUtils.addZiJinNum(WangLaiZhangUtils.countYue(bean.dhskje, bean.dhlpje, bean.dhfhje), WangLaiZhangUtils.countYue(bean.cdskje, bean.cdlpje, bean.cdfhje)), "元");

        // The credit amount xyje is shown through limtNum rather than raw.
        holder.sxje.setContent(WangLaiZhangUtils.limtNum(bean.xyje), "元");
        // The listener is set again on each bind, so a recycled row opens the bean of its current
        // position and not the one it first showed.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, WlzKeHuContentActivity.class);
                intent.putExtra("bean", bean);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void replaceAll(ArrayList<KeHuBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private final MyTextView name;
        private final ContentItem qkje;
        private final ContentItem sxje;
        private final View content;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.wlz_kehu_name);
            qkje = view.findViewById(R.id.wlz_kehu_qkje);
            // This field is bound to the wlz_kehu_xyje view.
            sxje = view.findViewById(R.id.wlz_kehu_xyje);
            content = view.findViewById(R.id.wlz_kehu_content);
        }
    }
}
