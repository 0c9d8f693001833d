/*
 * Lists adjustment records as `yunfeitiaojia_shenhe_item` rows showing number, reason, effective
 * time, creator and reviewer values from each map. The `type` string fixed at construction sets
 * the mode. When it equals 审核, each row's button reads 审核 and the reviewer fields are hidden; any
 * other value shows 详情 and the reviewer fields. Clicking a row's button starts
 * `YunFeiTiaoJiaContent` with that row's map and the same `type` as extras. Rows are recycled
 * through a tagged `ViewHolder`, and `replaceAll` swaps the list and redraws.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.YunFeiTiaoJiaContent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YunFeiTiaoJiaAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;
    /**
     * Compared against 审核 on every bind and passed on unchanged to the detail screen.
     */
    private String type;

    public YunFeiTiaoJiaAdapter(Context context, ArrayList<Map<String, Object>> data,String type) {
        this.context = context;
        this.data = data;
        this.type= type;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflate only when there is no recycled view; otherwise reuse the holder stored in the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yunfeitiaojia_shenhe_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Declared final so the click listener below captures this row's map and not a later one.
        final Map<String, Object> bean = data.get(i);
        // `bh` is a `MyTextView` set through `setText`, so its raw value first passes through
        // `LTextUtils.getText`. The other fields take the map value directly through `setContent`.
        viewHolder.bh.setText(LTextUtils.getText(bean.get("tjbh")));//  编号
        viewHolder.tjyy.setContent(bean.get("content")); //  调价原因
        viewHolder.sxsj.setContent(bean.get("sxsj"));   //  生效时间
        viewHolder.cjr.setContent(bean.get("userName"));    //  创建人
        viewHolder.cjsj.setContent(bean.get("cjsj"));   //创建时间
        viewHolder.shr.setContent(bean.get("shrName"));      //  审核人
        viewHolder.shsj.setContent(bean.get("shsj"));//   审核时间


        //  审核模式下隐藏审核人和审核时间
        if(type.equals("审核")){
            // Each branch sets both the text and the visibility, so a recycled row's look depends
            // on `type` alone and not on what it showed before.
            viewHolder.button.setText("审核");
            viewHolder.shr.setVisibility(View.GONE);
            viewHolder.shsj.setVisibility(View.GONE);

        }else{
            viewHolder.button.setText("详情");
            viewHolder.shr.setVisibility(View.VISIBLE);
            viewHolder.shsj.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on every bind, replacing the recycled row's old one, so a
        // click always carries the bean of the row now shown. The click logic lives in
        // `onNoFastClick`.
        viewHolder.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view){
                Intent intent = new Intent(context, YunFeiTiaoJiaContent.class);
                // The map is cast to `Serializable` for the extra, so the list's maps must be
                // serializable at runtime; a `HashMap`, for example, is.
                intent.putExtra("bean", (Serializable) bean);
                intent.putExtra("type",type);
                // The screen is started from the context given to the constructor.
                context.startActivity(intent);
            }
        });

        return view;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The list is cast, not copied, so it must be an `ArrayList`; `notifyDataSetChanged` makes
        // the list request every visible row again.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }

    /**
     * Holds the eight views found once per inflated row.
     */
    class ViewHolder {
        private MyTextView bh;  //编号
        private ContentItem tjyy;  //调价原因
        private ContentItem sxsj;   //生效时间
        private ContentItem cjr;     //创建人
        private ContentItem cjsj;   //创建时间
        private ContentItem shr;        //审核人
        private ContentItem shsj;   //审核时间
        private TextView button;    //审核  详情
        public ViewHolder(View view) {
            this.bh = view.findViewById(R.id.cg_yftj_bh);
            this.tjyy = view.findViewById(R.id.cg_yftj_tjyy);
            this.sxsj = view.findViewById(R.id.cg_yftj_sxsj);
            this.cjr = view.findViewById(R.id.cg_yftj_cjr);
            this.cjsj = view.findViewById(R.id.cg_yftj_cjsj);
            this.shr = view.findViewById(R.id.cg_yftj_shr);
            this.shsj = view.findViewById(R.id.cg_yftj_shsj);
            this.button = view.findViewById(R.id.cg_yftj_button);
        }
    }
}
