/*
 * Binds a list of invoice records, each a string-keyed map, to rows of the xinzengfapiao_item
 * layout for a ListView. getView inflates a row once, caches its child views in a ViewHolder on
 * the row's tag, and rebinds them for each position, turning the numeric flag and type codes into
 * display labels. The constructor's type string picks the button set: "待审" shows a single 审核
 * button, and any other value shows 撤审 and 作废, enabled from flag and issy. Both buttons share the
 * caller's click listener and carry their row map as a keyed tag, so the listener reads the record
 * back from the clicked view.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoshenhe.adapter;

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

public class FaPiaoShenHeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    private String type;
    private View.OnClickListener click;
    public FaPiaoShenHeAdapter(Context ctx, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = ctx;
        this.data = data;
        this.type = type;
        this.click = click;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of calling into a
        // missing list.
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
        ViewHolder h;
        // A recycled row arrives with its ViewHolder already on the tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xinzengfapiao_item, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final Map bean = data.get(position);
        h.fpbh.setText(bean.get("fpbh") + "");//发票编号
        String flag = String.valueOf(bean.get("flag"));
        String issy = String.valueOf(bean.get("issy"));
        // Flag codes map as follows: empty or 0 is 未审核, 1 is 已审核, 2 is 已邮寄, 3 is 已签收 and 4 is 已作废.
        // Any other value clears the label, so a recycled row keeps no status from its last
        // record.
        if (StringUtil.isEmpty(flag)||flag.equals("0")) {
            h.status.setText("【未审核】");
        } else if (flag.equals("1")) {
            h.status.setText("【已审核】");
        }else  if (flag.equals("2")) {
            h.status.setText("【已邮寄】");
        }else  if (flag.equals("3")) {
            h.status.setText("【已签收】");
        }else  if (flag.equals("4")) {
            h.status.setText("【已作废】");
        }else {
            h.status.setText("");
        }
        String t = String.valueOf(bean.get("type"));
        // Type 1 shows as 增值发票 and 2 as 普通发票. Every other value sets empty content, again so
        // recycled rows don't show stale text.
        if(StringUtil.isEmpty(t)){
            h.fplx.setContent("");
        }else if(t.equals("1")){
            h.fplx.setContent("增值发票");
        }else if(t.equals("2")){
            h.fplx.setContent("普通发票");
        }else{
            h.fplx.setContent("");
        }
        h.khmc.setContent(bean.get("khmcName"));
        h.kpje.setContent(bean.get("kpje"),"元");
        h.dzfp.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // The listener is set again on every bind and captures this position's bean, so a recycled
        // row opens the current record's dzfp URL and not an earlier one.
        h.dzfp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PhotoViewActivity.openByUrl(context,(String) bean.get("dzfp"));
            }
        });
        h.kpsj.setContent(bean.get("kpsj"));
        h.cjsj.setContent(bean.get("cjsj"));
        // type is fixed at construction, so every row of one adapter gets the same button set.
        if (type.equals("待审")) {
            h.button.setText("审核");
            h.sButton.setVisibility(View.GONE);
            h.button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
        } else {
            h.button.setText("撤审");
            h.sButton.setVisibility(View.VISIBLE);
            h.sButton.setText("作废");
            // 撤审 is enabled only for flag 1. 作废 needs a non-empty flag other than 0 and 4, and
            // issy equal to 0. For example, flag 2 with issy 0 enables it, while flag 2 with issy
            // 1 or flag 4 disables it.
            ButtonUtil.setCanClick(context,h.button,StringUtil.isNotEmpty(flag)&&flag.equals("1"));
            ButtonUtil.setHollowCanClick(context,h.sButton,StringUtil.isNotEmpty(flag)&&!flag.equals("0")&&!flag.equals("4")&&StringUtil.isNotEmpty(issy)&&issy.equals("0")?true:false);
        }
        h.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                FaPiaoGuanLiUtils.toContent(context,bean);
            }
        });
        h.button.setOnClickListener(click);
        // Each tag key is the button's own id, so the shared listener can call getTag with
        // v.getId() to get the row map back.
        h.button.setTag(R.id.fapiao_button,data.get(position));
        h.sButton.setOnClickListener(click);
        h.sButton.setTag(R.id.fapiao_sbutton,data.get(position));
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The list is kept as given, not copied, and it must be an ArrayList for the cast. Appends
        // made by the caller to that same list appear after notifyDataSetChanged.
        this.data = (ArrayList) data;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so that rebinding a recycled row skips the view lookups.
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

        public ViewHolder(View view) {
            this.khmc = view.findViewById(R.id.fapiao_khmc);
            this.status = view.findViewById(R.id.fapiao_status);
            this.fplx = view.findViewById(R.id.fapiao_fplx);
            this.kpje = view.findViewById(R.id.fapiao_kpje);
            this.fpbh = view.findViewById(R.id.fapiao_fpbh);
            this.dzfp = view.findViewById(R.id.fapiao_dzfb);
            this.kpsj = view.findViewById(R.id.fapiao_kpsj);
            this.cjsj = view.findViewById(R.id.fapiao_cjsj);
            this.button = view.findViewById(R.id.fapiao_button);
            this.sButton = view.findViewById(R.id.fapiao_sbutton);
            this.content = view.findViewById(R.id.fapiao_content);
        }
    }

}
