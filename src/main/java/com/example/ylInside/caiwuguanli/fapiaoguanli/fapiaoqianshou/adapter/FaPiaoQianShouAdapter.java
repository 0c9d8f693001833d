/*
 * Binds each row map of a list to a recycled item view, turning the string codes in its flag and
 * type entries into fixed labels and filling the other fields straight from the map. The type
 * string given to the constructor picks the action button's text and whether the button can be
 * pressed. One click listener from the caller is shared by every row's button, and the row map
 * rides on the button as a tag so that listener can tell rows apart. Taps on the content area and
 * the link field are handled inside the adapter, and replaceAll swaps the whole list and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoqianshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiUtils;
import com.example.ylInside.utils.button.ButtonUtil;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaPiaoQianShouAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    private String type;
    private View.OnClickListener click;

    public FaPiaoQianShouAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are requested.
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

        // Each view is inflated once and then reused; the holder caches the child lookups on the
        // view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xinzengfapiao_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every setter and listener below runs on each bind, because a recycled view still carries
        // the previous row's text, enabled state and listeners.
        final Map bean = data.get(position);


        viewHolder.fpbh.setText(bean.get("fpbh") + "");
        // String.valueOf turns a missing entry into the text "null", which is not empty and
        // matches no code, so such a row gets a blank status label; each of the codes "0" to "4"
        // has its own label.
        String flag = String.valueOf(bean.get("flag"));
        if (StringUtil.isEmpty(flag) || flag.equals("0")) {
            viewHolder.status.setText("【未审核】");
        } else if (flag.equals("1")) {
            viewHolder.status.setText("【已审核】");
        } else if (flag.equals("2")) {
            viewHolder.status.setText("【已邮寄】");
        } else if (flag.equals("3")) {
            viewHolder.status.setText("【已签收】");
        } else if (flag.equals("4")) {
            viewHolder.status.setText("【已作废】");
        } else {
            viewHolder.status.setText("");
        }


        // Only codes "1" and "2" produce a label; any other value, including the "null" text of a
        // missing entry, clears the field.
        String fpType = String.valueOf(bean.get("type"));
        if (StringUtil.isEmpty(fpType)) {
            viewHolder.fplx.setContent("");
        }else if (fpType.equals("1")){
            viewHolder.fplx.setContent("增值发票");
        }else if (fpType.equals("2")){
            viewHolder.fplx.setContent("普通发票");
        }else{
            viewHolder.fplx.setContent("");
        }

        viewHolder.khmc.setContent(bean.get("khmcName"));
        viewHolder.kpje.setContent(bean.get("kpje") ,"元");
        viewHolder.dzfp.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // The listener closes over this row's map, so the tap opens the URL stored under dzfp for
        // the row last bound to this view.
        viewHolder.dzfp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByUrl(context, (String) bean.get("dzfp"));
            }
        });
        viewHolder.kpsj.setContent(bean.get("kpsj"));
        viewHolder.cjsj.setContent(bean.get("cjsj"));
        // Example: with type "待审" the button is always styled as pressable; with any other type it
        // shows the cancel text and is enabled only when the row's flag is "3".
        if (type.equals("待审")) {
            viewHolder.button.setText("签收");
            viewHolder.button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
        } else {
            viewHolder.button.setText("取消签收");
            ButtonUtil.setCanClick(context, viewHolder.button, StringUtil.isNotEmpty(flag) && flag.equals("3"));
        }

        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                FaPiaoGuanLiUtils.toContent(context, bean);
            }
        });
        // The shared listener cannot see the position, so the row map is stored under the
        // R.id.fapiao_button key for it to read back with getTag.
        viewHolder.button.setOnClickListener(click);
        viewHolder.button.setTag(R.id.fapiao_button, data.get(position));
        // The second button is hidden on every row, so no tag is set on it here.
        viewHolder.sButton.setVisibility(View.GONE);
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The cast needs the passed list to be an ArrayList at runtime, or it throws
        // ClassCastException; the adapter keeps the caller's list itself rather than a copy.
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row; the ids must exist in xinzengfapiao_item
     * for these fields to be non-null.
     */
    class ViewHolder {
        private ContentItem khmc;
        private TextView status;
        private ContentItem fplx;
        private ContentItem kpje;
        private MyTextView fpbh;
        private ContentItem dzfp;
        private ItemLabel kpsj;
        private ItemLabel cjsj;
        private TextView button;
        private TextView sButton;
        private View content;

        public ViewHolder(View v) {
            khmc = v.findViewById(R.id.fapiao_khmc);
            status = v.findViewById(R.id.fapiao_status);
            fplx = v.findViewById(R.id.fapiao_fplx);
            kpje = v.findViewById(R.id.fapiao_kpje);
            fpbh = v.findViewById(R.id.fapiao_fpbh);
            dzfp = v.findViewById(R.id.fapiao_dzfb);
            kpsj = v.findViewById(R.id.fapiao_kpsj);
            cjsj = v.findViewById(R.id.fapiao_cjsj);
            button = v.findViewById(R.id.fapiao_button);
            sButton = v.findViewById(R.id.fapiao_sbutton);
            content = v.findViewById(R.id.fapiao_content);
        }
    }
}
