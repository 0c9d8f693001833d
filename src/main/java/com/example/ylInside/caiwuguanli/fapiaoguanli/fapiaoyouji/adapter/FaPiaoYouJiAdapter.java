/*
 * Renders each invoice record map as one list row: it turns the record's "flag" into a status
 * label and its "type" into an invoice kind, fills customer, amount and times, and wires a preview
 * link, a detail tap and one action button. The constructor's type string chooses that button:
 * "待审" shows 邮寄 with a fixed clickable background, and any other value shows 取消邮寄, passing whether
 * the record's flag is "2" to ButtonUtil.setCanClick. Every row's button shares the caller's click
 * listener and carries its own record under the R.id.fapiao_button tag, so the listener can tell
 * rows apart. replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoyouji.adapter;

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

public class FaPiaoYouJiAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * List mode from the constructor, compared in getView; it must not be null, because getView
     * calls equals on it for every row.
     */
    private String type;
    private View.OnClickListener click;

    public FaPiaoYouJiAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.xinzengfapiao_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The final reference lets the click listeners below reach this row's record.
        final Map bean = data.get(i);

        viewHolder.fpbh.setText(bean.get("fpbh")+"");

        String flag = String.valueOf(bean.get("flag"));
        // Flag codes map to labels: empty or "0" is unreviewed, "1" reviewed, "2" mailed, "3"
        // signed for, "4" voided, and anything else leaves the label blank; for example flag "2"
        // shows 【已邮寄】.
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

        // This local type is the record's invoice kind ("1" VAT, "2" ordinary) and hides the field
        // of the same name, so the mode check below has to use this.type.
        String type = String.valueOf(bean.get("type"));
        if (StringUtil.isEmpty(type)) {
            viewHolder.fplx.setContent("");
        } else if (type.equals("1")) {
            viewHolder.fplx.setContent("增值发票");
        } else if (type.equals("2")) {
            viewHolder.fplx.setContent("普通发票");
        } else {
            viewHolder.fplx.setContent("");
        }

        viewHolder.khmc.setContent(bean.get("khmcName"));
        viewHolder.kpje.setContent(bean.get("kpje"),"元");



        // The cast needs the record's "dzfp" value to be a String; it is passed to
        // PhotoViewActivity.openByUrl as the file's address.
        viewHolder.dzfp.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        viewHolder.dzfp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                PhotoViewActivity.openByUrl(context, (String) bean.get("dzfp"));
            }
        });

        viewHolder.kpsj.setContent(bean.get("kpsj"));
        viewHolder.cjsj.setContent(bean.get("cjsj"));




        if (this.type.equals("待审")) {
            viewHolder.button.setText("邮寄");
            viewHolder.button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
        } else {
            viewHolder.button.setText("取消邮寄");
            ButtonUtil.setCanClick(context, viewHolder.button, StringUtil.isNotEmpty(flag) && flag.equals("2"));
        }

        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                FaPiaoGuanLiUtils.toContent(context, bean);
            }
        });
        // Rows are recycled, so the tag must be set again on every bind; otherwise a reused button
        // would still point at the record from its earlier row.
        viewHolder.button.setOnClickListener(click);
        viewHolder.button.setTag(R.id.fapiao_button, data.get(i));

        // The second button is hidden for every row.
        viewHolder.sButton.setVisibility(View.GONE);




        return view;
    }

    public void replaceAll(List<Map<String, Object>> elem) {
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        data = (ArrayList<Map<String, Object>>) elem;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView status;
        private MyTextView fpbh;
        private ContentItem khmc;
        private ContentItem fplx;
        private ContentItem kpje;
        private ContentItem dzfp;
        private ItemLabel kpsj;
        private ItemLabel cjsj;
        private TextView button;
        private TextView sButton;
        private View content;

        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.fapiao_khmc);
            status = view.findViewById(R.id.fapiao_status);
            fplx = view.findViewById(R.id.fapiao_fplx);
            kpje = view.findViewById(R.id.fapiao_kpje);
            fpbh = view.findViewById(R.id.fapiao_fpbh);
            dzfp = view.findViewById(R.id.fapiao_dzfb);
            kpsj = view.findViewById(R.id.fapiao_kpsj);
            cjsj = view.findViewById(R.id.fapiao_cjsj);
            button = view.findViewById(R.id.fapiao_button);
            sButton = view.findViewById(R.id.fapiao_sbutton);
            content = view.findViewById(R.id.fapiao_content);
        }
    }
}
