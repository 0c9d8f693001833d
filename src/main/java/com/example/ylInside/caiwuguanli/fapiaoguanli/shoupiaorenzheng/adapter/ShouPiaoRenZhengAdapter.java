/*
 * Binds each invoice map in the list to a recycled row showing the number, review status, invoice
 * kind, supplier, amount, issue and creation times, a link that opens the electronic invoice image
 * by URL, and one action button. The button's look and label depend on the mode string given at
 * construction. Every button shares one click listener supplied by the owner, which gets the row's
 * map back from the tag stored under R.id.fapiao_button. replaceAll swaps in a new list and
 * redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaorenzheng.adapter;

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

public class ShouPiaoRenZhengAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row maps keyed by server field names; may be null, which getCount treats as an empty list.
     */
    private ArrayList<Map<String, Object>> data;
    /**
     * Mode string; must be non-null because getView calls equals on it. "待审" selects the certify
     * button and any other value the cancel-certification button.
     */
    private String type;
    private View.OnClickListener click;

    public ShouPiaoRenZhengAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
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
        // Holder pattern: a new row is inflated and its views are looked up once, and a reused row
        // gets its holder back from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.xinzengfapiao_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Map bean = data.get(position);

        holder.fpbh.setText(bean.get("fpbh") + "");//发票编号

        // Maps the flag to a label: empty or "0" is unreviewed, "1" reviewed and "2" certified.
        // Any other value clears the text, so a recycled row never keeps the previous row's
        // status.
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

        // Type "1" shows VAT invoice and "2" ordinary invoice; anything else is cleared, for the
        // same recycling reason.
        String typeStr = String.valueOf(bean.get("type"));
        if (StringUtil.isEmpty(typeStr)) {
            holder.fplx.setContent("");
        } else if (typeStr.equals("1")) {
            holder.fplx.setContent("增值发票");
        } else if (typeStr.equals("2")) {
            holder.fplx.setContent("普通发票");
        } else {
            holder.fplx.setContent("");
        }

        holder.khmc.setFont("供应商名");
        holder.khmc.setContent(bean.get("gysName"));
        holder.kpje.setContent(bean.get("kpje"), "元");
        holder.dzfp.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // bean is final and captured, so the handler opens the image of this row even after the
        // view is rebound to another one.
        holder.dzfp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByUrl(context, (String) bean.get("dzfp"));
            }
        });
        holder.kpsj.setContent(bean.get("kpsj"));
        holder.cjsj.setContent(bean.get("cjsj"));

        // In pending mode the button always gets the clickable background. Otherwise
        // ButtonUtil.setCanClick is given true only for flag "2"; for example, a reviewed row with
        // flag "1" gets false.
        if (type.equals("待审")) {
            holder.button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
            holder.button.setText("认证");
        } else {
            ButtonUtil.setCanClick(context, holder.button, StringUtil.isNotEmpty(flag) && flag.equals("2"));
            holder.button.setText("取消认证");
        }
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                FaPiaoGuanLiUtils.toSpContent(context, bean);
            }
        });
        // The shared listener cannot tell rows apart by itself, so the row's map is stored on the
        // button under the R.id.fapiao_button key.
        holder.button.setOnClickListener(click);
        holder.button.setTag(R.id.fapiao_button, data.get(position));
        // The second button in the layout is hidden on every bind.
        holder.sButton.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        private View content;
        private TextView status;
        private ContentItem khmc;
        private ContentItem fplx;
        private ContentItem kpje;
        private MyTextView fpbh;
        private ContentItem dzfp;
        private ItemLabel kpsj;
        private ItemLabel cjsj;
        private TextView button;
        private TextView sButton;

        public ViewHolder(View itemLayoutView) {
            khmc = itemLayoutView.findViewById(R.id.fapiao_khmc);
            status = itemLayoutView.findViewById(R.id.fapiao_status);
            fplx = itemLayoutView.findViewById(R.id.fapiao_fplx);
            kpje = itemLayoutView.findViewById(R.id.fapiao_kpje);
            fpbh = itemLayoutView.findViewById(R.id.fapiao_fpbh);
            dzfp = itemLayoutView.findViewById(R.id.fapiao_dzfb);
            kpsj = itemLayoutView.findViewById(R.id.fapiao_kpsj);
            cjsj = itemLayoutView.findViewById(R.id.fapiao_cjsj);
            button = itemLayoutView.findViewById(R.id.fapiao_button);
            sButton = itemLayoutView.findViewById(R.id.fapiao_sbutton);
            content = itemLayoutView.findViewById(R.id.fapiao_content);
        }
    }

    /**
     * The list must be an ArrayList or the cast throws ClassCastException. The adapter then holds
     * that same list object.
     */
    public void replaceAll(List<Map<String, Object>> list) {
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

}
