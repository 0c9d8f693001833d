/*
 * Backs the order list: each row map fills customer name, goods type and name, price in yuan,
 * orderer, order time and arrival time, plus one action button labelled with type. Tapping the row
 * body opens DingDanContent with the row map, while the button goes to the listener supplied by
 * the owning screen, carrying the row map as its tag under dingdan_button. When type is "编辑" the
 * button's clickable state follows htFlag, the same test DingDanYiBanLi's listener applies before
 * opening the editor.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.DingDanContent;
import com.example.ylInside.utils.button.ButtonUtil;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DingDanListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;

    private View.OnClickListener click;
    /**
     * Button label; the value "编辑" also switches on the htFlag check in getView.
     */
    private String type;

    public DingDanListAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before data is set.
        return null == data ? 0 : data.size();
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
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (null == contentView) {
            // A recycled row already carries its ViewHolder as tag, so view lookups happen only
            // when a row is first inflated.
            contentView = LayoutInflater.from(context).inflate(R.layout.dingdan_item, parent, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        holder.khmc.setText(LTextUtils.getText(bean.get("deptName")));
        holder.hwlx.setContent(bean.get("hwlxm"));
        holder.hwmc.setContent(bean.get("hwmcm"));
        holder.hwjg.setContent(bean.get("cpbj"), "元");
        holder.xdr.setContent(bean.get("userName"));
        holder.xdsj.setContent(bean.get("cjsj"));
        holder.dhsj.setContent(bean.get("dhsj"));

        // Example: htFlag 1 passes false to ButtonUtil.setCanClick and 0 passes true; a missing
        // key becomes the string "null" through String.valueOf.
        String htFlag = String.valueOf(bean.get("htFlag"));
        if (type.equals("编辑")) {
            ButtonUtil.setCanClick(context, holder.button, StringUtil.isNotEmpty(htFlag) && !htFlag.equals("1"));
        } else {
            // Any other label gets the clickable background with no htFlag check.
            holder.button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
        }
        holder.button.setText(type);

        // A new listener is made on each bind to capture this row's position; it reads data at
        // click time, so after a replaceAll it opens whatever row now sits at that index.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, DingDanContent.class);
                intent.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });
        holder.button.setOnClickListener(click);
        // DingDanYiBanLi's listener reads this row map back under the same id.
        holder.button.setTag(R.id.dingdan_button, data.get(position));


        return contentView;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The list must be an ArrayList or this cast throws; the adapter keeps the caller's list
        // itself, which lets DingDanYiBanLi append to it directly.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView khmc;
        private ContentItem hwlx;
        private ContentItem hwmc;
        private ContentItem hwjg;
        private ContentItem xdr;
        private ItemLabel xdsj;
        private ItemLabel dhsj;

        private TextView button;
        private View content;

        public ViewHolder(View contentView) {
            khmc = contentView.findViewById(R.id.dingdan_khmc);
            hwlx = contentView.findViewById(R.id.dingdan_hwlx);
            hwmc = contentView.findViewById(R.id.dingdan_hwmc);
            hwjg = contentView.findViewById(R.id.dingdan_hwjg);
            xdr = contentView.findViewById(R.id.dingdan_xdr);
            xdsj = contentView.findViewById(R.id.dingdan_xdsj);
            dhsj = contentView.findViewById(R.id.dingdan_dhsj);

            button = contentView.findViewById(R.id.dingdan_button);
            content = contentView.findViewById(R.id.dingdan_content);
        }
    }
}
