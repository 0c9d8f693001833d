/*
 * Binds invoice record maps to xinzengfapiao_item rows, reusing each row's ViewHolder. getView
 * turns the flag and type codes into labels, opens a record's detail through
 * FaPiaoGuanLiUtils.toSpContent when its row is tapped, and opens the dzfp image URL from the
 * electronic-invoice label. The type string decides the two action buttons: "待审" shows them, any
 * other value hides both. Each button gets the listener given to the constructor plus its row's
 * map as a tag, so one shared listener can tell rows apart. The data list is the caller's own
 * instance until replaceAll swaps in another.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.fapiaoguanli.FaPiaoGuanLiUtils;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XinZengShouPiaoAdapter extends BaseAdapter {
    /**
     * Same list instance the caller passed, so items the caller appends show after
     * notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> data;
    private Context context;
    private String type;// 用来判断是哪个页面的适配器
    /**
     * May be null; the 已审 list passes null and its buttons are hidden.
     */
    private View.OnClickListener click;

    public XinZengShouPiaoAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.xinzengfapiao_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Map<String, Object> bean = data.get(i);
        holder.fpbh.setText(bean.get("fpbh") + "");
        // String.valueOf turns a missing flag into the text "null"; codes map as "0" or empty to
        // 未审核, "1" to 已审核, "2" to 已认证, and any other code to a blank label.
        String status = String.valueOf(bean.get("flag"));
        //需要1已审核2已认证  页面不显示其他状态
        if (StringUtil.isEmpty(status) || status.equals("0")) {
            //待审核
            holder.status.setText("【未审核】");
        } else if (status.equals("1")) {
            holder.status.setText("【已审核】");
        } else if (status.equals("2")) {
            holder.status.setText("【已认证】");
        } else {
            holder.status.setText("");
        }
        //发票类型 1增值发票 2普通发票
        String fplx = String.valueOf(bean.get("type"));
        // Code "1" shows 增值发票, "2" shows 普通发票, and an empty or unknown code shows nothing.
        if (StringUtil.isEmpty(fplx)) {
            holder.fplx.setContent("");
        } else if (fplx.equals("1")) {
            holder.fplx.setContent("增值发票");
        } else if (fplx.equals("2")) {
            holder.fplx.setContent("普通发票");
        } else {
            holder.fplx.setContent("");
        }
        holder.khmc.setFont("供应商名");
        holder.khmc.setContent(bean.get("gysName"));
        holder.kpje.setContent(bean.get("kpje"), "元");
        holder.dzfp.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // A new listener is set on every bind, because a recycled row must open the record it now
        // shows, not the one it showed before.
        holder.dzfp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByUrl(context, (String) bean.get("dzfp"));
            }
        });

        holder.kpsj.setContent(bean.get("kpsj"));
        holder.cjsj.setContent(bean.get("cjsj"));
        // Only the 待审 list sets the first button to 删除 and shows the second; every other type
        // hides both.
        if (type.equals("待审")) {
            holder.button.setText("删除");
            holder.sButton.setVisibility(View.VISIBLE);
        } else {
            holder.button.setVisibility(View.GONE);
            holder.sButton.setVisibility(View.GONE);
        }
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                FaPiaoGuanLiUtils.toSpContent(context, bean);
            }
        });
        holder.button.setOnClickListener(click);
        // Keying each tag by its button's own id lets the shared listener read this row's map from
        // the clicked view.
        holder.button.setTag(R.id.fapiao_button, data.get(i));
        holder.sButton.setOnClickListener(click);
        holder.sButton.setTag(R.id.fapiao_sbutton, data.get(i));
        return view;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The list must be an ArrayList or the cast throws; it is adopted as is, so later changes
        // to it show through this adapter.
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views, found once when the row is inflated and reused on every
     * rebind.
     */
    class ViewHolder {
        private ContentItem khmc, //供应商名
                kpje,//开票金额
                fplx, //发票类型
                dzfp;//电子发票
        private ItemLabel kpsj,
                cjsj;//创建时间
        private MyTextView fpbh;
        private TextView status, button;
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
