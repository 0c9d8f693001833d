/*
 * Binds TransportBean items into qy_shouhuo_item rows for the list, reusing row views through
 * ViewHolder. Each check box receives the fragment's touch listener and its row position as a tag,
 * so selection is handled by the fragment. Tapping a row opens QYShouHuoContent with that bean.
 * replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.outTransport.qiyunshouhuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.qiyunshouhuo.QYShouHuoContent;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QYShouHuoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TransportBean> data;
    private View.OnTouchListener myClick;

    /**
     * The list reference is kept as given, so appends that the fragment makes to it show up after
     * notifyDataSetChanged.
     */
    public QYShouHuoAdapter(Activity context, ArrayList<TransportBean> data, View.OnTouchListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated against the parent for its layout params but not attached, since
            // the ListView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.qy_shouhuo_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TransportBean temp_bean = data.get(position);
        viewHolder.cphm.setText(LTextUtils.getText(temp_bean.zcphm));
        viewHolder.chmc.setContent(temp_bean.hwmcm);
        viewHolder.ggxh.setContent(temp_bean.ggxhm);
        viewHolder.bdhm.setContent(temp_bean.bdhm);
        viewHolder.khmc.setContent(temp_bean.khmcName);
        viewHolder.checkBox.setChecked(temp_bean.isChoose);
        // The listener and the position tag are set on every bind because a recycled row may last
        // have shown another position.
        viewHolder.checkBox.setOnTouchListener(myClick);
        viewHolder.checkBox.setTag(R.id.qy_item_choose, position);

        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, QYShouHuoContent.class);
                // The bean is read when the row is tapped, so it comes from whichever list the
                // adapter holds at that moment. The cast requires TransportBean to be
                // Serializable.
                intent.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private MyTextView cphm;
        private ContentItem ggxh;
        private ContentItem bdhm;
        private ContentItem khmc;
        private ContentItem chmc;
        private CheckBox checkBox;
        private View content;

        public ViewHolder(View convertView) {
            checkBox = convertView.findViewById(R.id.qy_item_choose);
            bdhm = convertView.findViewById(R.id.qy_item_bdhm);
            khmc = convertView.findViewById(R.id.qy_item_khmc);
            chmc = convertView.findViewById(R.id.qy_item_chmc);
            ggxh = convertView.findViewById(R.id.qy_item_ggxh);
            cphm = convertView.findViewById(R.id.qy_item_cphm);
            content = convertView.findViewById(R.id.qy_item_content);
        }
    }

    public void replaceAll(List<TransportBean> data) {
        // The cast requires an ArrayList, and the reference is stored rather than copied.
        this.data = (ArrayList<TransportBean>) data;
        notifyDataSetChanged();
    }
}
