/*
 * Binds the full invoice list, one string-keyed map per row, to xinzengfapiao_item rows. getView
 * reuses rows through a ViewHolder tag and turns the flag and type codes into status and type
 * labels. It wires two click targets: the electronic-invoice link opens the dzfp image, and the
 * row body hands its map to FaPiaoGuanLiUtils.toContent. The layout's two action buttons are
 * hidden on every bind, and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter;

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

/**
 * Class Describe： 发票全部
 * <p>
 **/
public class FaPiaoQuanBuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null counts as no rows in getCount; held by reference.
     */
    private ArrayList<Map<String, Object>> data;

    public FaPiaoQuanBuAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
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

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated only when no recycled view is offered; attachToRoot is false because the
            // AdapterView attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.xinzengfapiao_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        // Concatenating with an empty string turns a missing fpbh into the text null.
        holder.fpbh.setText(map.get("fpbh") + "");
        // String.valueOf turns a missing flag into "null", which is not empty and matches no case,
        // so the status is left blank; "0" or an empty string gives 【未审核】, and "1" to "4" give
        // 已审核, 已邮寄, 已签收 and 已作废.
        String flag = String.valueOf(map.get("flag"));
        if (StringUtil.isEmpty(flag) || flag.equals("0"))
            holder.status.setText("【未审核】");
        else if (flag.equals("1"))
            holder.status.setText("【已审核】");
        else if (flag.equals("2"))
            holder.status.setText("【已邮寄】");
        else if (flag.equals("3"))
            holder.status.setText("【已签收】");
        else if (flag.equals("4"))
            holder.status.setText("【已作废】");
        else
            holder.status.setText("");

        // Type "1" shows 增值发票 and "2" shows 普通发票; any other value, including a missing key read as
        // "null", shows an empty string.
        String type = String.valueOf(map.get("type"));
        if (StringUtil.isEmpty(type))
            holder.fplx.setContent("");
        else if (type.equals("1"))
            holder.fplx.setContent("增值发票");
        else if (type.equals("2"))
            holder.fplx.setContent("普通发票");
        else
            holder.fplx.setContent("");

        holder.khmc.setContent(map.get("khmcName"));
        holder.kpje.setContent(map.get("kpje"), "元");
        holder.dzfp.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // Set on every bind so a recycled row points at its current map; dzfp must be a String or
        // null for the cast.
        holder.dzfp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByUrl(context, (String) map.get("dzfp"));
            }
        });
        holder.kpsj.setContent(map.get("kpsj"));
        holder.cjsj.setContent(map.get("cjsj"));
        // The whole row opens the detail flow for this record by passing its map to
        // FaPiaoGuanLiUtils.toContent.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                FaPiaoGuanLiUtils.toContent(context, map);
            }
        });

        //隐藏两个按钮
        holder.button.setVisibility(View.GONE);
        // Both buttons are set to GONE on every bind, so a reused row cannot keep them visible.
        holder.sButton.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * kpsj and cjsj are ItemLabel views rather than ContentItem, yet take setContent in the same
     * way.
     */
    class ViewHolder {
        private TextView status;//状态
        private ContentItem khmc;//客户名称
        private ContentItem fplx;//发票类型
        private ContentItem kpje;//开票金额
        private MyTextView fpbh;//发票编号
        private ContentItem dzfp;//电子发票
        private ItemLabel kpsj;//开票时间
        private ItemLabel cjsj;//创建时间
        private TextView button;//按钮
        private TextView sButton;//小按钮
        private View content;//内容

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

    //刷新数据
    public void replaceAll(List<Map<String, Object>> data) {
        // Must receive an ArrayList or the cast throws ClassCastException; the list is stored by
        // reference.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }
}
