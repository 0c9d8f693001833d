/*
 * Binds each CangKuBean to a chengpin_list_item row showing scckm as the name and the hwds and
 * hwjs texts, plus a percentage label and progress bar worked out from hwds divided by 100000.
 * Rows are recycled through a ViewHolder kept in the view tag, and replaceAll swaps the list and
 * triggers a redraw. Tapping a row sends the bean, as the "bean" extra, to LianGangContentActivity
 * when its scck equals CyhwUtils.LIANGANG, and otherwise to CheJianChengPinContent.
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
import com.example.ylInside.warehousing.chejiancangku.CheJianChengPinContent;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.liangangcangku.LianGangContentActivity;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChangNeiKuCunAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CangKuBean> data;

    public ChangNeiKuCunAdapter(Context context, ArrayList<CangKuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem and getView index the list directly and so
        // need it to be non-null.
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
            // The tag is only set when a row is inflated here, so any recycled view passed in must
            // come from this adapter's own inflation.
            holder = (ViewHolder) convertView.getTag();
        }

        final CangKuBean bean = data.get(position);

        holder.ckmc.setText(LTextUtils.getText(bean.scckm));
        holder.ckds.setText(LTextUtils.getText(bean.hwds));
        holder.ckjs.setText(LTextUtils.getText(bean.hwjs));

        // hwds must parse as a double. For example, "5000" gives num 0.05.
        double num = (Double.valueOf(bean.hwds) / 100000);

        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        // Flooring to two places before scaling keeps the label from rounding up: 0.05 times 100
        // shows as "5.00%", and 0.129 becomes 0.12 and shows as "12.00%".
        BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_FLOOR);
        BigDecimal bigDecimal2 = bigDecimal1.multiply(new BigDecimal(100));

        // 产品库存百分比
        holder.bfbNum.setText(bigDecimal2 + "%");

        // The bar gets the unrounded num times 100 cut to an int, so 0.05 gives 5.
        holder.bfbProgress.setProgress((int) (num * 100));

        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // scck is the receiver of equals, so it must be non-null by the time the row is
                // tapped.
                if (bean.scck.equals(CyhwUtils.LIANGANG)) {
                    Intent intent = new Intent(context, LianGangContentActivity.class);
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CheJianChengPinContent.class);
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public void replaceAll(ArrayList<CangKuBean> list) {
        data = list;
        // The new list is kept by reference, so later changes to it only show after another
        // notifyDataSetChanged.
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
