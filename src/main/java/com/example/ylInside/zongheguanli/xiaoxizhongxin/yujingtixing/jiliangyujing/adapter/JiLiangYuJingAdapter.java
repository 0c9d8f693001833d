/*
 * Lists ZongHeBean warnings, each row showing its content, plate, goods name and creation time,
 * with views cached in a ViewHolder kept in the row's tag. A click writes the type given at
 * construction into the bean's appType and opens YuJingChuLiActivity with the bean as the "bean"
 * extra. replaceAll swaps the backing list and redraws.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.zongheguanli.bean.ZongHeBean;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing.YuJingChuLiActivity;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 * 计量预警列表；type "0" 待处理（详情页可处理），"1" 已处理（只看）。点击打开预警处理。
 */
public class JiLiangYuJingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ZongHeBean> data;
    /**
     * This value is copied into each clicked bean's appType; QuanBuTiXingActivity passes "1".
     */
    private String type;

    public JiLiangYuJingAdapter(Context context, ArrayList<ZongHeBean> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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

    /**
     * The given list becomes the backing list itself, and the visible rows are rebound.
     */
    public void replaceAll(ArrayList<ZongHeBean> datas) {
        data = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jiliangyujing_item, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final ZongHeBean bean = data.get(i);
        vh.content.setText(LTextUtils.getText(bean.content));
        // The three ContentItems receive the raw field values, while content is first passed
        // through LTextUtils.getText.
        vh.cph.setContent(bean.zcphm);
        vh.hwmc.setContent(bean.ggxhm);
        vh.cjsj.setContent(bean.cjsj);
        // A new listener is set on every bind, so a recycled row opens the bean it shows now
        // rather than the one it showed before.
        view.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // 处理页按 appType 决定是否显示处理意见和处理按钮
                bean.appType = type;
                Intent t = new Intent(context, YuJingChuLiActivity.class);
                // The putExtra overload chosen requires ZongHeBean to be Serializable or
                // Parcelable.
                t.putExtra("bean", bean);
                context.startActivity(t);
            }
        });
        return view;
    }

    /**
     * Caches the four row views found once per inflated row: content as MyTextView, and plate,
     * goods name and time as ContentItems.
     */
    class ViewHolder {
        private MyTextView content;
        private ContentItem cph;
        private ContentItem hwmc;
        private ContentItem cjsj;

        public ViewHolder(View v) {
            content = v.findViewById(R.id.jlyj_item_content);
            cph = v.findViewById(R.id.jlyj_item_cph);
            hwmc = v.findViewById(R.id.jlyj_item_hwmc);
            cjsj = v.findViewById(R.id.jlyj_item_cjsj);
        }
    }
}
