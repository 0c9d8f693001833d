/*
 * Renders each transfer-record map as a changneiyunshu_item row, reusing rows through a ViewHolder
 * stored in the view's tag. bflx decides both which goods name is shown and the transfer-type
 * label. hwjz gets a 吨 unit. bdhm is drawn in blue and, when tapped, opens the image at the dzbd
 * URL through PhotoDownloadView. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.yunshu.changneicheliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoDownloadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangNeiYunShuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;

    public ChangNeiYunShuAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; the other accessors index the list directly.
        return data == null ? 0 : data.size();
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
        final ViewHolder viewHolder;
        // A new row is inflated only when nothing is recycled; a recycled row brings its holder in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.changneiyunshu_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's map.
        final Map bean = data.get(position);

        viewHolder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));
        viewHolder.sjxm.setContent(bean.get("sjName"));

        // bflx is read as text, so a number and a string compare the same way; for example, an
        // Integer 5 becomes "5".
        String str = String.valueOf(bean.get("bflx"));

        // bflx 5 shows hwlxm as the goods name; every other value shows ggxhm.
        if (StringUtil.isNotEmpty(str) && str.equals("5")){
            viewHolder.hwmc.setContent(bean.get("hwlxm"));
        }else{
            viewHolder.hwmc.setContent(bean.get("ggxhm"));
        }


        // Only the values 3, 4, 5 and 6 map to a transfer-type label; any other value does not set
        // dylx.
        if (StringUtil.isNotEmpty(str)) {
            if (str.equals("4")) {
                viewHolder.dylx.setContent("采购倒运");
            } else if (str.equals("5")) {
                viewHolder.dylx.setContent("销售倒运");
            } else if (str.equals("3")) {
                viewHolder.dylx.setContent("厂内计量");
            } else if (str.equals("6")) {
                viewHolder.dylx.setContent("火运下站");
            }
        }

        viewHolder.hwjz.setContent(bean.get("hwjz"), "吨");

        viewHolder.zcdd.setContent(bean.get("zcckm"));

        viewHolder.xcdd.setContent(bean.get("xcckm"));

        // The form number is shown in the app's blue colour so it reads as tappable.
        viewHolder.bdhm.setContent(String.valueOf(bean.get("bdhm")), context.getResources().getColor(R.color.blue_color));

        // A new listener is attached on every bind, so a recycled row opens the image of the row
        // now shown, not the row it was first built for.
        viewHolder.bdhm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                // Opens the dzbd field as the image URL, not the bdhm number shown in the text.
                PhotoDownloadView.openByUrl(context, String.valueOf(bean.get("dzbd")));
            }
        });

        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The list passed in must be an ArrayList, or this cast throws ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's child views, looked up once when the row is first inflated.
     */
    class ViewHolder {
        private final MyTextView cphm;
        private final ContentItem sjxm;
        private final ContentItem dylx;
        private final ContentItem hwmc;


        private final ContentItem hwjz;
        private final ContentItem zcdd;
        private final ContentItem xcdd;
        private final ContentItem bdhm;

        public ViewHolder(View convertView) {

            cphm = convertView.findViewById(R.id.cnys_item_cphm);
            sjxm = convertView.findViewById(R.id.cnys_item_sjxm);//司机姓名
            dylx = convertView.findViewById(R.id.cnys_item_dylx);//倒运类型
            hwmc = convertView.findViewById(R.id.cnys_item_hwmc);

            hwjz = convertView.findViewById(R.id.cnys_item_hwjz);
            zcdd = convertView.findViewById(R.id.cnys_item_zcdd);
            xcdd = convertView.findViewById(R.id.cnys_item_xcdd);
            bdhm = convertView.findViewById(R.id.cnys_item_bdhm);

        }
    }
}
