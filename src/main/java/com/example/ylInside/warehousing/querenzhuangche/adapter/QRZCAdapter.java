/*
 * Binds transport notices to rows showing customer, goods, spec, plate, planned count, time and
 * remark, with a bottom button whose label is the type string. That string also acts as the mode:
 * "编辑" shows an enter arrow and has its own rules for hiding the button, and "装车" hides the button
 * on ZJZC rows unless a search is active. Both the button and the row body carry the row's bean
 * under their own ids and send taps to the one listener given by the caller.
 */
package com.example.ylInside.warehousing.querenzhuangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;

/**
 * @Title: QRZCAdapter 确认装车的Adapter
 */
public class QRZCAdapter extends BaseAdapter {

    private ArrayList<TransportBean> data;
    private Context context;
    /**
     * Used both as the button text and as the mode switch, so only "编辑" and "装车" trigger the
     * special cases.
     */
    private String type;
    private View.OnClickListener myClick;
    /**
     * Set only by the two-argument replaceAll, and null until then.
     */
    private String searchStr;

    public QRZCAdapter(Context context, ArrayList<TransportBean> data, String type, View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
        this.type = type;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qrzc_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransportBean bean = data.get(position);
        holder.khmc.setContent(bean.khmcName);
        holder.hwmc.setContent(bean.hwlxm + "/" + bean.hwmcm);
        // Rows with isdczc "1" get the more icon next to the spec; all other rows are set with 0
        // for no icon.
        if (StringUtil.isNotEmpty(bean.isdczc) && bean.isdczc.equals("1")) {
            holder.ggxh.setContentDrawable(bean.ggxhm, R.drawable.more);
        } else {
            holder.ggxh.setContentDrawable(bean.ggxhm, 0);
        }
        holder.cphm.setContent(bean.zcphm);
        holder.jhzcs.setContent(bean.hwjsJh);
        holder.yjsj.setContent(bean.ycjlSj);
        holder.shbz.setContent(bean.shbz);
        holder.confirm.setText(type);
        if (type.equals("编辑")) {
            holder.enter.setVisibility(View.VISIBLE);
        } else {
            holder.enter.setVisibility(View.GONE);
        }

        // 隐藏底部按钮：编辑类型下状态超过 16328004677830000995、退货或 ZJZC 装车方式；
        // 装车类型下 ZJZC 装车方式且没有搜索时
        if (type.equals("编辑") && (data.get(position).status.compareTo(XSCode.XS_ECJL) > 0
                || type.equals("编辑") && QRZCUtils.isTh(data.get(position)) || data.get(position).zcfs.equals(QRZCUtils.ZJZC))
                || type.equals("装车") && data.get(position).zcfs.equals(QRZCUtils.ZJZC)
                && StringUtil.isEmpty(searchStr)) {
            // Example: in 装车 mode a ZJZC row hides its button while searchStr is null or empty,
            // and shows it after a search such as "ABC"; in 编辑 mode a ZJZC row stays hidden
            // whatever the search.
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        // Both views use the same listener, which tells them apart by view id; each keeps the bean
        // under the tag key matching that id.
        holder.confirm.setOnClickListener(myClick);
        holder.confirm.setTag(R.id.qrzc_confirm, data.get(position));
        holder.content.setOnClickListener(myClick);
        holder.content.setTag(R.id.qrzc_content, data.get(position));
        return convertView;
    }

    /**
     * Keeps the previous searchStr, so the ZJZC button rule still uses the last search.
     */
    public void replaceAll(ArrayList<TransportBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void replaceAll(ArrayList<TransportBean> data, Object searchStr) {
        this.data = data;
        // A null filter stays null, so StringUtil.isEmpty treats it as no search; any other value
        // is turned into its text form.
        this.searchStr = searchStr == null ? null : String.valueOf(searchStr);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ContentItem khmc;
        private ContentItem hwmc;
        private ContentItem ggxh;
        private ContentItem cphm;
        private ContentItem jhzcs;
        private ContentItem yjsj;
        private ContentItem shbz;
        private TextView confirm;
        private View enter;
        private View content;
        private View bottomLayout;

        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.qrzc_khmc);
            hwmc = view.findViewById(R.id.qrzc_hwmc);
            ggxh = view.findViewById(R.id.qrzc_ggxh);
            cphm = view.findViewById(R.id.qrzc_cphm);
            jhzcs = view.findViewById(R.id.qrzc_jhzcs);
            yjsj = view.findViewById(R.id.qrzc_yjsj);
            shbz = view.findViewById(R.id.qrzc_shbz);
            confirm = view.findViewById(R.id.qrzc_confirm);
            enter = view.findViewById(R.id.qrzc_enter);
            content = view.findViewById(R.id.qrzc_content);
            bottomLayout = view.findViewById(R.id.qrzc_bottom_layout);
        }
    }
}
