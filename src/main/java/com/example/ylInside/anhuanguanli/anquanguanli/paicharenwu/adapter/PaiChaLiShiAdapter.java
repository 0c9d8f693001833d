/*
 * Renders one row per PaiChaRenWuBean from R.layout.paichalishi_item, showing text fields and a
 * photo, with no click handling of its own. Rows are recycled through a ViewHolder kept in the
 * row's tag. Each getView call rewrites every field, so no value from a record shown earlier in
 * that row survives. replaceAll replaces the backing list and triggers a redraw.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class PaiChaLiShiAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, and then getCount reports zero rows. getItem and getView are only reached for
     * positions below that count.
     */
    private ArrayList<PaiChaRenWuBean> data;

    public PaiChaLiShiAdapter(Context context, ArrayList<PaiChaRenWuBean> data) {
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
            // Inflating with false attaches nothing, because the adapter view adds the returned
            // row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.paichalishi_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaiChaRenWuBean item = data.get(position);
        viewHolder.bsbh.setContent(item.fxbm);

        viewHolder.wxybh.setContent(item.wxbh);

        viewHolder.wxy.setContent(item.wxmc);

        viewHolder.sglx.setContent(item.sglxm);

        // Maps the fxdj code to a label. "1" gives "重大风险", "2" gives "较大风险" and "3" gives "一般风险".
        // Any other non-empty code, such as "4", falls through to "低风险". A value rejected by
        // StringUtil.isNotEmpty gives an empty string, and equals is never reached for it.
        viewHolder.fxdj.setContent(StringUtil.isNotEmpty(item.fxdj)?(item.fxdj.equals("1")?"重大风险":
                item.fxdj.equals("2")?"较大风险":item.fxdj.equals("3")?"一般风险":"低风险"):"");

        // Uses the two-argument setContent overload, passing "日" alongside pczq.
        viewHolder.pczq.setContent(item.pczq,"日");

        viewHolder.pcr.setContent(item.pcrName);

        viewHolder.pcsj.setContent(item.pcsj);

        viewHolder.photo.setContentPhoto(item.pic,"点击查看");

        return convertView;
    }

    /**
     * filterData must be an ArrayList at runtime, or the cast throws ClassCastException. The new
     * list is held by reference.
     */
    public void replaceAll(List<PaiChaRenWuBean> filterData) {
        data= (ArrayList<PaiChaRenWuBean>) filterData;
        notifyDataSetChanged();
    }

    /**
     * Holds the nine ContentItem views found once per inflated row, and is reused through the row
     * tag.
     */
    class ViewHolder {
        private final ContentItem bsbh, wxybh,wxy,sglx,fxdj,pcr,pczq,photo,pcsj;

        public ViewHolder(View rootView) {
            bsbh = rootView.findViewById(R.id.pcls_bsbh);
            wxybh = rootView.findViewById(R.id.pcls_wxybh);
            wxy = rootView.findViewById(R.id.pcls_wxy);
            sglx = rootView.findViewById(R.id.pcls_sglx);
            fxdj = rootView.findViewById(R.id.pcls_fxdj);
            pcr = rootView.findViewById(R.id.pcls_pcr);
            pczq = rootView.findViewById(R.id.pcls_pczq);
            photo = rootView.findViewById(R.id.pcls_photo);
            pcsj = rootView.findViewById(R.id.pcls_pcsj);
        }
    }
}
