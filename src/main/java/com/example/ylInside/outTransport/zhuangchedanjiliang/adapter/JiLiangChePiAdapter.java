/*
 * Binds one map per rail wagon (wagon plate, destination, car number, loaded tonnes, remarks and
 * status) into ListView rows. The row's delete button is relabelled "计量" (weigh) and handed the
 * caller's click listener. The edit control is hidden. The button is enabled only for wagons in a
 * particular isJz/isSh state, and it carries its row map as a tag for the listener.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.OutTransportUtils;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

public class JiLiangChePiAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> data;
    private Context context;
    private View.OnClickListener click;

    public JiLiangChePiAdapter(Context context, ArrayList<Map<String, Object>> data, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        ViewHolder viewHolder;
        // Standard view recycling: inflate and attach a ViewHolder once, then reuse it from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hyzc_cp_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map map = data.get(position);
        viewHolder.cph.setText(LTextUtils.getText(map.get("cph")));
        viewHolder.dzdd.setContent(map.get("dzddm"));
        viewHolder.cm.setContent(map.get("ch"));
        viewHolder.zcds.setContent(map.get("zcds"),"吨");
        viewHolder.bzxx.setContent(map.get("bzxx"));
        // String.valueOf turns a missing value into the text "null", which fails the checks below
        // instead of throwing.
        String isJz = String.valueOf(map.get("isJz"));
        String isSh = String.valueOf(map.get("isSh"));

        // Status text is worked out from the whole row map by OutTransportUtils.getStatus.
        viewHolder.status.setText(OutTransportUtils.getStatus(map));
        // Enabled only when isJz is "1" and isSh is "0". For example, isJz=1 and isSh=0 gives an
        // active button, while isSh=1 or a missing isJz leaves it unclickable.
        ButtonUtil.setCanClick(context,viewHolder.del, StringUtil.isNotEmpty(isJz)&&isJz.equals("1") && StringUtil.isNotEmpty(isSh)&&isSh.equals("0"));

        // This layout is shared with an editable list; here only the weigh button is used.
        viewHolder.edit.setVisibility(View.GONE);
        viewHolder.del.setText("计量");
        viewHolder.del.setOnClickListener(click);
        // The row map is stored under the button's id key so the click listener can fetch the
        // wagon it belongs to.
        viewHolder.del.setTag(R.id.hycp_del,data.get(position));
        return convertView;
    }

    /**
     * Swaps in a new list reference and refreshes the rows.
     */
    public void replaceAll(ArrayList<Map<String, Object>> maps) {
        this.data = maps;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView cph;
        private ContentItem dzdd;
        private ContentItem cm;
        private ContentItem zcds;//装车吨数
        private ContentItem bzxx;

        private TextView del;
        private View edit;
        private TextView status;

        public ViewHolder(View view) {
            cph = view.findViewById(R.id.hycp_cph);
            dzdd = view.findViewById(R.id.hycp_dzdd);
            cm = view.findViewById(R.id.hycp_cm);
            zcds = view.findViewById(R.id.hycp_zcds);
            bzxx = view.findViewById(R.id.hycp_bzxx);

            status = view.findViewById(R.id.hycp_status);
            del = view.findViewById(R.id.hycp_del);
            edit = view.findViewById(R.id.hycp_edit);
        }
    }
}
