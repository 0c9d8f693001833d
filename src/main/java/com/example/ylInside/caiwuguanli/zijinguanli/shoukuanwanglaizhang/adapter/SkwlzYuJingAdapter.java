/*
 * Lists customers in warning rows, one per KeHuBean, each showing the customer name, the qkje
 * amount and the xyje credit amount; tapping a row opens WlzKeHuContentActivity with that bean. It
 * shares view ids with the customer list but inflates its own wlz_kehu_yujing_item layout. Rows
 * are recycled through a ViewHolder stored in the view tag. replaceAll swaps the list and redraws,
 * and a null list counts as empty.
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
 * Warning list adapter; its rows are built by getView.
 */
public class SkwlzYuJingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<KeHuBean> data;

    public SkwlzYuJingAdapter(Context context, ArrayList<KeHuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which keeps getView from indexing into it.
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
        // Position is used as the id, so ids shift whenever replaceAll changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches lookups only for fresh rows; recycled ones reuse the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wlz_kehu_yujing_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener can capture this row's bean.
        final KeHuBean bean = data.get(position);
        holder.name.setText(LTextUtils.getText(bean.khmcName));
        // qkje is passed through absNum before display, unlike the customer list, which computes
        // its figure from the six dh and cd amounts.
        holder.qkje.setContent(WangLaiZhangUtils.absNum(bean.qkje), "元");
        holder.xyje.setContent(WangLaiZhangUtils.limtNum(bean.xyje), "元");
        // The listener is replaced on each bind so a recycled row navigates for its current bean.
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

    /**
     * Each id must exist in wlz_kehu_yujing_item, or findViewById yields null and binding throws.
     */
    class ViewHolder {
        private final MyTextView name;
        private final ContentItem qkje;
        private final ContentItem xyje;
        private final View content;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.wlz_kehu_name);
            qkje = view.findViewById(R.id.wlz_kehu_qkje);
            xyje = view.findViewById(R.id.wlz_kehu_xyje);
            content = view.findViewById(R.id.wlz_kehu_content);
        }
    }
}
