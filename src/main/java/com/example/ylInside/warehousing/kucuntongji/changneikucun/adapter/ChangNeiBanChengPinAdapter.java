/*
 * Binds each CangKuBean to a chengpin_list_item row: the workshop name comes from
 * CyhwUtils.getCJName(hwlx), the counts from the raw kcds and kcjs texts, and a percentage label
 * and progress bar are both worked out from kcds divided by 100000. Rows are recycled through a
 * ViewHolder stored in the view tag. replaceAll swaps the backing list and redraws. Tapping a row
 * opens CheJianBanChengPinContent with the whole bean as the "bean" extra.
 */
package com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.warehousing.chejiancangku.CheJianBanChengPinContent;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChangNeiBanChengPinAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CangKuBean> data;

    public ChangNeiBanChengPinAdapter(Context context, ArrayList<CangKuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // and getView still need a non-null list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chengpin_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CangKuBean bean = data.get(position);

        holder.ckmc.setText(CyhwUtils.getCJName(bean.hwlx));
        holder.ckds.setText(LTextUtils.getText(bean.kcds));
        holder.ckjs.setText(LTextUtils.getText(bean.kcjs));

        // kcds must parse as a number, because Double.valueOf throws on null or non-numeric text.
        // For example, kcds "12345.6" gives num 0.123456.
        double num = (Double.valueOf(bean.kcds) / 100000);

        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        // Rounding toward negative infinity to two places, then multiplying by 100, turns 0.123456
        // into 0.12 and then 12.00. The label reads "12.00%" and never rounds up.
        BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_FLOOR);
        BigDecimal bigDecimal2 = bigDecimal1.multiply(new BigDecimal(100));

        // 产品库存百分比
        holder.bfbNum.setText(bigDecimal2 + "%");

        // The bar uses the unrounded value truncated to an int, so 0.123456 becomes 12, matching
        // the whole part of the label.
        holder.bfbProgress.setProgress((int) (num * 100));

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, CheJianBanChengPinContent.class);
                // Passing the bean object as an extra only compiles if CangKuBean is Serializable
                // or Parcelable.
                intent.putExtra("bean", bean);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void replaceAll(ArrayList<CangKuBean> list) {
        data = list;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private MyTextView ckmc;
        private MyTextView ckds;
        private MyTextView ckjs;
        private ProgressBar bfbProgress;
        private TextView bfbNum;
        private View content;

        public ViewHolder(View view) {
            ckmc = view.findViewById(R.id.chengpin_ckmc);
            ckds = view.findViewById(R.id.chengpin_ckds);
            ckjs = view.findViewById(R.id.chengpin_ckjs);
            bfbProgress = view.findViewById(R.id.chengpin_bfb_progress);
            bfbNum = view.findViewById(R.id.chengpin_bfb_num);
            content = view.findViewById(R.id.chengpin_content);
        }
    }

}
