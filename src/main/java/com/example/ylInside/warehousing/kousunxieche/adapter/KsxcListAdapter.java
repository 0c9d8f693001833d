/*
 * Binds a list of TransportBean records to rows showing plate number, supplier, goods type, name,
 * spec and carrier, each with a loss-deduction button. One click listener from the caller is
 * shared by every row's button. The row's bean is stored on the button under tag key
 * R.id.qrxc_confirm so the listener can tell which record was tapped. replaceAll swaps in a new
 * list and redraws.
 */
package com.example.ylInside.warehousing.kousunxieche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class KsxcListAdapter extends BaseAdapter {
         private ArrayList<TransportBean> data;
         private Context context;
         private View.OnClickListener myClick;

        public KsxcListAdapter(Context context, ArrayList<TransportBean> data,View.OnClickListener myClick){
                this.context = context;
                this.data = data;
                this.myClick = myClick;
        }

        @Override
        public int getCount() {
                // A null list counts as empty, but getItem and getView still index data directly,
                // so they may only be called for positions below this count.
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
                ViewHolder holder;
                // Inflates a row only when no recycled view is offered, keeping its looked-up
                // children in a ViewHolder on the view's tag; recycled rows reuse that holder.
                if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.qrxc_list_item, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                } else {
                        holder = (ViewHolder) convertView.getTag();
                }
                TransportBean bean = data.get(position);
                // Every field is set on each bind, so a recycled row never keeps text from the
                // record it showed before.
                holder.cphm.setText( LTextUtils.getText(bean.zcphm));
                holder.khmc.setContent(bean.gysName);
                holder.hwlx.setContent(bean.hwlxm);
                holder.hwmc.setContent(bean.hwmcm);
                holder.ggxh.setContent(bean.ggxhm);
                holder.ysdw.setContent(bean.ysdwName);
                holder.confirm.setText("扣损");
                holder.confirm.setOnClickListener(myClick);
                // Because the tag is keyed by id, the bean sits beside any plain tag the button
                // has. It is reset on every bind, so after recycling it points at the current
                // position's record.
                holder.confirm.setTag(R.id.qrxc_confirm,data.get(position));

                return convertView;
        }

        public void replaceAll(ArrayList<TransportBean> data) {
                // Keeps the caller's list reference itself, then asks the list view to rebind all
                // rows.
                this.data = data;
                notifyDataSetChanged();
        }

        class ViewHolder {
                private MyTextView cphm;
                private ContentItem khmc;
                private ContentItem hwlx;
                private ContentItem hwmc;
                private ContentItem ggxh;
                private ContentItem ysdw;
                private TextView confirm;

                public ViewHolder(View itemView) {
                        cphm = itemView.findViewById(R.id.qrxc_cphm);
                        khmc = itemView.findViewById(R.id.qrxc_khmc);
                        hwlx = itemView.findViewById(R.id.qrxc_hwlx);
                        hwmc = itemView.findViewById(R.id.qrxc_hwmc);
                        ggxh = itemView.findViewById(R.id.qrxc_ggxh);
                        ysdw = itemView.findViewById(R.id.qrxc_ysdw);
                        confirm = itemView.findViewById(R.id.qrxc_confirm);

                }
        }

}
