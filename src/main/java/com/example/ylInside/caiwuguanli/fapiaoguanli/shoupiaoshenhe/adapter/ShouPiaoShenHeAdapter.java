/*
 * Binds each invoice record map to one row of the xinzengfapiao_item layout, showing its number,
 * review status, invoice kind, supplier, amount, dates and one action button. Rows are recycled
 * through a ViewHolder kept in the view tag. The label and enabled state of the action button
 * depend on the list's type string. Every button shares the one click listener passed in by the
 * caller, and the row's map is stored on the button under the fapiao_button tag key. replaceAll
 * swaps the backing list and triggers a redraw.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaoshenhe.adapter;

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

public class ShouPiaoShenHeAdapter extends BaseAdapter {


    private Context context;
    /**
     * Backing list; it may be null, in which case getCount reports 0 rows.
     */
    private ArrayList<Map<String, Object>> data;
    private View.OnClickListener click;
    /**
     * List mode; getView compares it with "待审" (pending review) to choose between the review and
     * withdraw-review buttons.
     */
    private String type;

    public ShouPiaoShenHeAdapter(Context context, ArrayList<Map<String, Object>> arrayList, String type, View.OnClickListener click) {
        this.context = context;
        this.data = arrayList;
        this.type = type;
        this.click = click;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its ViewHolder attached only when no recycled view is offered;
        // recycled rows reuse the cached child lookups from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xinzengfapiao_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> bean = data.get(position);
        holder.fpbh.setText(bean.get("fpbh") + "");
        // Status mapping: an empty value or "0" shows unreviewed, "1" reviewed, "2" certified, and
        // any other value leaves the label blank so a recycled row shows no stale text.
        String flag = String.valueOf(bean.get("flag"));
        if (StringUtil.isEmpty(flag) || flag.equals("0")) {
            holder.status.setText("【未审核】");
        } else if (flag.equals("1")) {
            holder.status.setText("【已审核】");
        } else if (flag.equals("2")) {
            holder.status.setText("【已认证】");
        } else {
            holder.status.setText("");
        }
        // Kind "1" shows VAT invoice and "2" ordinary invoice; anything else is blanked for the
        // same recycling reason.
        String fpType = String.valueOf(bean.get("type"));
        if (StringUtil.isEmpty(fpType)) {
            holder.fplx.setContent("");
        } else if (fpType.equals("1")) {
            holder.fplx.setContent("增值发票");
        } else if (fpType.equals("2")) {
            holder.fplx.setContent("普通发票");
        } else {
            holder.fplx.setContent("");
        }
        holder.khmc.setFont("供应商名");
        holder.khmc.setContent(bean.get("gysName"));
        holder.kpje.setContent(bean.get("kpje"), "元");
        holder.dzfp.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // Opens the image viewer on the URL stored under "dzfp" for this row's map, captured as a
        // final local.
        holder.dzfp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByUrl(context, (String) bean.get("dzfp"));
            }
        });
        holder.kpsj.setContent(bean.get("kpsj"));
        holder.cjsj.setContent(bean.get("cjsj"));
        // In pending mode the button is always styled clickable and labelled review; otherwise it
        // reads withdraw review and ButtonUtil.setCanClick gets true only when flag is "1", e.g.
        // flag "2" (certified) gets false.
        if (type.equals("待审")) {
            holder.button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
            holder.button.setText("审核");
        } else {
            ButtonUtil.setCanClick(context, holder.button, StringUtil.isNotEmpty(flag) && flag.equals("1"));
            holder.button.setText("撤审");
        }
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                FaPiaoGuanLiUtils.toSpContent(context, bean);
            }
        });
        // One shared listener serves every row, so the row's record travels on the button tag set
        // next.
        holder.button.setOnClickListener(click);
        holder.button.setTag(R.id.fapiao_button, data.get(position));
        // The secondary button is always hidden in this list.
        holder.sButton.setVisibility(View.GONE);
        return convertView;

    }


    /**
     * datas is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException
     * follows.
     */
    public void replaceAll(List<Map<String, Object>> datas) {
        this.data = (ArrayList<Map<String, Object>>) datas;
        notifyDataSetChanged();
    }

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

        public ViewHolder(View convertView) {
            khmc = convertView.findViewById(R.id.fapiao_khmc);
            status = convertView.findViewById(R.id.fapiao_status);
            fplx = convertView.findViewById(R.id.fapiao_fplx);
            kpje = convertView.findViewById(R.id.fapiao_kpje);
            fpbh = convertView.findViewById(R.id.fapiao_fpbh);
            dzfp = convertView.findViewById(R.id.fapiao_dzfb);
            kpsj = convertView.findViewById(R.id.fapiao_kpsj);
            cjsj = convertView.findViewById(R.id.fapiao_cjsj);
            button = convertView.findViewById(R.id.fapiao_button);
            sButton = convertView.findViewById(R.id.fapiao_sbutton);
            content = convertView.findViewById(R.id.fapiao_content);
        }
    }
}
