/*
 * Shows one row per PaiChaRenWuBean from R.layout.paicharenwu_item and starts other screens from
 * it. Each row has two click targets: the pcnr item opens PaiChaContent and the button opens
 * PaiChaActivity. Both put the row's bean in the intent extra "bean". The result code picks the
 * pcjg label and decides whether the bottom bar is shown. The click handlers look the bean up by
 * position at click time, so after replaceAll they read from whichever list is current.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.PaiChaActivity;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.PaiChaContent;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.utils.date.DateUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaiChaRenWuAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, and then getCount reports zero rows.
     */
    private ArrayList<PaiChaRenWuBean> data;

    public PaiChaRenWuAdapter(Context context, ArrayList<PaiChaRenWuBean> data) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.paicharenwu_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PaiChaRenWuBean item = data.get(position);
        viewHolder.rwmc.setContent(item.pcjhName);
        viewHolder.pclx.setContent(item.pclxm);
        // Sets the fixed text "查看" in the blue_color resource, whatever the bean holds.
        viewHolder.pcnr.setContent("查看",context.getResources().getColor(R.color.blue_color));
        // A new listener is built on every getView call and replaces the one a recycled row held,
        // so the captured position matches the record now shown.
        viewHolder.pcnr.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(PaiChaRenWuAdapter.this.context, PaiChaContent.class);
                // The bean must be Serializable at runtime, or this cast throws ClassCastException
                // when the row is clicked. It is stored under the key "bean".
                intent.putExtra("bean", (Serializable) PaiChaRenWuAdapter.this.data.get(position));
                PaiChaRenWuAdapter.this.context.startActivity(intent);
            }
        });

        // stime and etime are passed through DateUtils.getFormatTime with the ALL_TYPE and
        // YMD_TYPE constants before display.
        viewHolder.kssj.setContent(DateUtils.getFormatTime(item.stime,DateUtils.ALL_TYPE,DateUtils.YMD_TYPE));

        viewHolder.jssj.setContent(DateUtils.getFormatTime(item.etime,DateUtils.ALL_TYPE,DateUtils.YMD_TYPE));

        viewHolder.pcr.setContent(item.userName);
        viewHolder.pcsj.setContent(item.pcsj);

        // Maps result to a label. "0" gives "未排查", "1" gives "正常", "2" gives "存在隐患", "3" gives
        // "休班", "4" gives "无此作业" and "5" gives "超时". Any other non-empty code, such as "6", falls
        // through to "他人已排查". A value rejected by StringUtil.isNotEmpty shows an empty string.
        viewHolder.pcjg.setContent(StringUtil.isNotEmpty(item.result)?(item.result.equals("0")?"未排查":
                item.result.equals("1")?"正常":item.result.equals("2")?"存在隐患":
                        item.result.equals("3")?"休班":item.result.equals("4")?"无此作业":item.result.equals("5")?"超时":"他人已排查"):"");

        // This listener also reads data at click time, so it sees the list current when the tap
        // happens.
        viewHolder.button.setOnClickListener(new NoFastClickListener(){
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(PaiChaRenWuAdapter.this.context, PaiChaActivity.class);
                intent.putExtra("bean", (Serializable) PaiChaRenWuAdapter.this.data.get(position));
                PaiChaRenWuAdapter.this.context.startActivity(intent);
            }
        });

        // Both branches set visibility because a recycled row may carry the state of an earlier
        // record. Only a result of exactly "0" shows the bottom bar; "1" or an empty value hides
        // it.
        if(StringUtil.isNotEmpty(item.result)&&item.result.equals("0")){
            viewHolder.bottom.setVisibility(View.VISIBLE);
        }else {viewHolder.bottom.setVisibility(View.GONE);}

        return convertView;
    }

    /**
     * filterData must be an ArrayList at runtime, or the cast throws ClassCastException. Open rows
     * pick up the new list on their next click.
     */
    public void replaceAll(List<PaiChaRenWuBean> filterData) {
        data= (ArrayList<PaiChaRenWuBean>) filterData;
        notifyDataSetChanged();
    }

    /**
     * Caches the eight ContentItem fields and the two plain views once per inflated row.
     */
    class ViewHolder {
        private final ContentItem rwmc,pclx, pcnr,kssj,jssj,pcr,pcjg,pcsj;
        private final View button,bottom;

        public ViewHolder(View rootView) {
            rwmc = rootView.findViewById(R.id.pcjl_rwmc);
            pclx = rootView.findViewById(R.id.pcjl_pclx);
            pcnr = rootView.findViewById(R.id.pcjl_pcnr);
            kssj = rootView.findViewById(R.id.pcjl_kssj);
            jssj = rootView.findViewById(R.id.pcjl_jssj);
            pcr = rootView.findViewById(R.id.pcjl_pcr);
            pcjg = rootView.findViewById(R.id.pcjl_pcjg);
            pcsj = rootView.findViewById(R.id.pcjl_pcsj);
            button = rootView.findViewById(R.id.pcjl_button);
            bottom = rootView.findViewById(R.id.pcjl_bottom);
        }
    }
}
