/*
 * Lists InformBean records one per inform_size_item row, filling ten text views from the bean and
 * caching all thirteen child views in a ViewHolder kept in each row's tag. The type string fixed
 * at construction, together with each bean's own type, decides whether a row shows recallLayout
 * with its recall and xiugai controls. Both controls share the listener passed in and carry the
 * whole bean, not its position, under their own id keys, so the listener can get the record
 * straight from the clicked view. replaceAll and addAll swap or extend the backing list and
 * trigger a redraw.
 */
package com.example.ylInside.warehousing.notifyToEnter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class InformthtzdAdapter extends BaseAdapter {
    private Context context;
    /**
     * Adapter-wide mode: only "0" can show the recall and xiugai controls, and it must be non-null
     * because getView calls equals on it for every row.
     */
    private String type;
    private ArrayList<InformBean> data;
    private View.OnClickListener myClick;

    public InformthtzdAdapter(Context context, ArrayList<InformBean> data, String type, View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.myClick = myClick;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after replaceAll the same id can refer to a different bean.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no view to recycle a row is inflated and its holder stored in the tag; a recycled
        // view brings back the holder made when it was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inform_size_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tzdh.setText(LTextUtils.getText(data.get(position).thtzdh));
        viewHolder.khmc.setText(LTextUtils.getText(data.get(position).khmcName));
        // Joins hwlxm and ggxhm with a slash by plain concatenation, e.g. hwlxm "A" and ggxhm "B"
        // give "A/B"; unlike the other cells it does not go through LTextUtils.getText.
        viewHolder.hwmc.setText(data.get(position).hwlxm + "/" + data.get(position).ggxhm);
        viewHolder.ggxh.setText(LTextUtils.getText(data.get(position).ggxhm));
        viewHolder.xslx.setText(LTextUtils.getText(data.get(position).xslxm));
        // Appends 卷 only when hwjsJh is non-empty, e.g. "12" shows as "12卷"; otherwise the cell
        // shows "--".
        viewHolder.jhjs.setText(StringUtil.isNotEmpty(data.get(position).hwjsJh) ? data.get(position).hwjsJh + "卷" : "--");
        viewHolder.cphm.setText(LTextUtils.getText(data.get(position).zcphm));
        viewHolder.tzsj.setText(LTextUtils.getText(data.get(position).tzsj));
        viewHolder.shbz.setText(LTextUtils.getText(data.get(position).shbz));
        viewHolder.clzt.setText(LTextUtils.getText(data.get(position).statusName));
        // The controls appear only when the adapter type is "0" and the bean's type is anything
        // but "1": adapter "0" with bean type "2" shows them, while bean type "1" or any other
        // adapter type hides the whole layout; the bean's type must also be non-null when the
        // adapter type is "0".
        if (type.equals("0")&&!data.get(position).type.equals("1")){
            viewHolder.recallLayout.setVisibility(View.VISIBLE);
            // Tags are rewritten on every bind because a recycled view keeps the bean of the row
            // it showed before; each tag is keyed by its own view's id.
            viewHolder.recall.setOnClickListener(myClick);
            viewHolder.recall.setTag(R.id.recall, data.get(position));

            viewHolder.xiugai.setOnClickListener(myClick);
            viewHolder.xiugai.setTag(R.id.xiugai, data.get(position));

        }else {
            // Hiding in this branch matters for recycled views: one that showed the controls for
            // an earlier row would otherwise keep them visible, with tags still pointing at that
            // earlier bean.
            viewHolder.recallLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private MyTextView tzdh;
        private TextView khmc;
        private TextView hwmc;
        private TextView ggxh;//规格型号
        private TextView xslx;//销售类型
        private TextView jhjs;
        private TextView cphm;
        private TextView tzsj;
        private TextView shbz;
        private TextView clzt;
        private View recallLayout, recall, xiugai;

        /**
         * Runs once per inflated row so rebinding a recycled row needs no lookups.
         */
        public ViewHolder(View conView) {
            tzdh = conView.findViewById(R.id.tzdh);
            khmc = conView.findViewById(R.id.khmc);
            hwmc = conView.findViewById(R.id.hwmc);
            ggxh = conView.findViewById(R.id.ggxh);
            xslx = conView.findViewById(R.id.xslx);
            jhjs = conView.findViewById(R.id.jhjs);
            clzt = conView.findViewById(R.id.clzt);
            cphm = conView.findViewById(R.id.cphm);
            tzsj = conView.findViewById(R.id.tzsj);
            shbz = conView.findViewById(R.id.shbz);
            recallLayout = conView.findViewById(R.id.recallLayout);
            recall = conView.findViewById(R.id.recall);
            xiugai = conView.findViewById(R.id.xiugai);


        }

    }


    /**
     * Keeps a reference to the caller's list, not a copy; a null list gives an empty view through
     * getCount.
     */
    public void replaceAll(ArrayList<InformBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored with no redraw; otherwise items are appended to the current
     * backing list, which after replaceAll is the caller's own list.
     */
    public void addAll(ArrayList<InformBean> list) {
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }
}
