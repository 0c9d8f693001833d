/*
 * Binds each CangKuBean to a chengpin_list_item row: the workshop name comes from
 * CyhwUtils.getCJName(hwlx), the counts from the kcds and kcjs texts, and a percentage label and
 * progress bar are worked out from kcds divided by 100000. Rows reuse a ViewHolder kept in the
 * view tag, and replaceAll swaps the list and redraws. Tapping a row does not pass the row's bean
 * on. Instead it builds a new CangKuBean holding only a workshop code and opens
 * CheJianYuanLiaoContent with it.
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
import com.example.ylInside.warehousing.chejiancangku.CheJianYuanLiaoContent;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChangNeiYuanLiaoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CangKuBean> data;

    public ChangNeiYuanLiaoAdapter(Context context, ArrayList<CangKuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, while getItem and getView assume a non-null list.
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


        // kcds must parse as a double, since Double.valueOf throws otherwise. For example, "87654"
        // gives num 0.87654.
        double num = (Double.valueOf(bean.kcds) / 100000);

        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        // Flooring to two places and then multiplying by 100 turns 0.87654 into 0.87 and then
        // 87.00, shown as "87.00%".
        BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_FLOOR);
        BigDecimal bigDecimal2 = bigDecimal1.multiply(new BigDecimal(100));

        // 产品库存百分比
        holder.bfbNum.setText(bigDecimal2 + "%");

        // The bar truncates num times 100 to an int, so 0.87654 gives 87.
        holder.bfbProgress.setProgress((int) (num * 100));


        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Only scck is set on the new bean, mapped from hwlx by CyhwUtils.getCJCode. No
                // other field of this row reaches the detail screen.
                CangKuBean bean1 = new CangKuBean();
                bean1.scck = CyhwUtils.getCJCode(bean.hwlx);

                Intent intent = new Intent(context, CheJianYuanLiaoContent.class);
                intent.putExtra("bean", bean1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void replaceAll(ArrayList<CangKuBean> list) {
        // The list is replaced by reference and the view refreshed, so a null argument shows an
        // empty list.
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
