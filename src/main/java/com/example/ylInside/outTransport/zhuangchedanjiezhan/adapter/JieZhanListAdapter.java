/*
 * Binds each row map of a ListView to the hyjz_list_item layout, using a ViewHolder stored in the
 * view tag so recycled rows skip the findViewById lookups. The caller's shared click listener is
 * set on the content area and on the chuli button. That listener finds the row through the map
 * stored in view tags keyed by those view ids. The chuli button shows only for the "待审" type when
 * the SunMenuBean grants OutTransportMenuBean.Done. It is clickable only when zcdZjs and zcdYjz
 * match. A third view opens ZhuangCheLiShi for the row, passing the same type.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.OutTransportMenuBean;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.ZhuangCheLiShi;
import com.example.ylInside.utils.button.ButtonUtil;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class JieZhanListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener click;
    private String type;
    private SunMenuBean menuBean;

    public JieZhanListAdapter(Context context, ArrayList<Map<String, Object>> data, String type, SunMenuBean menuBean, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.menuBean = menuBean;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView draws nothing instead of throwing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Android passes a non-null view when recycling a row, and that view already carries its
        // holder from an earlier inflate.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hyjz_list_item, viewGroup, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Map<String, Object> bean = data.get(position);

        holder.zcdh.setText(LTextUtils.getText(bean.get("zcdh")));
        holder.zcdd.setContent(bean.get("zcddm"));
        holder.title.setContent(bean.get("title"));
        holder.zcds.setContent(bean.get("zcdZczs"), "吨");
        holder.shds.setContent(bean.get("zcdShzs"), "吨");
        holder.zjs.setContent(bean.get("zcdZjs"), "节");
        holder.jzjs.setContent(bean.get("zcdYjz"), "节");
        holder.bzxx.setContent(bean.get("bzxx"));

        holder.chuli.setOnClickListener(click);
        // The row map is tagged under the button's own id so the shared listener can read it back
        // with view.getTag(R.id.hyjz_list_chuli).
        holder.chuli.setTag(R.id.hyjz_list_chuli, data.get(position));
        // The comparison is between the two values as strings. For example, zcdZjs 12 and zcdYjz
        // 12 make the button clickable, while 12 and 11 do not. When both keys are absent, both
        // sides become "null", so they count as equal.
        ButtonUtil.setHollowCanClick(context, holder.chuli,
                String.valueOf(bean.get("zcdZjs")).equals(String.valueOf(bean.get("zcdYjz"))));
        holder.cjsj.setContent(data.get(position).get("cjsj"));
        holder.content.setOnClickListener(click);
        // The content area is tagged under hyjz_content, so the listener can tell it apart from
        // the chuli button by view id.
        holder.content.setTag(R.id.hyjz_content, data.get(position));

        // Both branches set visibility, because a recycled row would otherwise keep the visibility
        // of the row it last showed.
        if (type.equals("待审") && ButtonUtil.showButton(menuBean, OutTransportMenuBean.Done))//判断，只有待审列表并且有完成权限，才显示处理按钮
            holder.chuli.setVisibility(View.VISIBLE);
        else
            holder.chuli.setVisibility(View.GONE);

        // A new listener is made on every bind so it captures this row's position, not the
        // position the recycled view first had.
        holder.zcls.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent = new Intent(context, ZhuangCheLiShi.class);
                // The row map is cast to Serializable for the Intent extra, so the list's maps
                // must be serializable.
                intent.putExtra("bean", (Serializable) data.get(position));
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * The given list becomes the backing list itself rather than a copy, so later changes to it by
     * the caller show after the next notify.
     */
    public void replaceAll(ArrayList<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder {

        private View content;
        private MyTextView zcdh;
        private ContentItem title;
        private ContentItem zcdd;
        private ContentItem zcds;
        private ContentItem shds;
        private ContentItem zjs;
        private ContentItem jzjs;
        private ContentItem bzxx;
        private TextView chuli;
        private View zcls;
        private ItemLabel cjsj;

        public ViewHolder(View v) {
            zcdh = v.findViewById(R.id.hyjz_zcdh);
            content = v.findViewById(R.id.hyjz_content);
            title = v.findViewById(R.id.hyjz_title);
            zcdd = v.findViewById(R.id.hyjz_zcdd);
            zcds = v.findViewById(R.id.hyjz_zcds);
            shds = v.findViewById(R.id.hyjz_shds);
            zjs = v.findViewById(R.id.hyjz_zjs);
            jzjs = v.findViewById(R.id.hyjz_jzjs);
            bzxx = v.findViewById(R.id.hyjz_bzxx);
            chuli = v.findViewById(R.id.hyjz_list_chuli);
            zcls = v.findViewById(R.id.hyjz_list_zcls);
            cjsj = v.findViewById(R.id.hyjz_list_cjsj);
        }
    }
}
