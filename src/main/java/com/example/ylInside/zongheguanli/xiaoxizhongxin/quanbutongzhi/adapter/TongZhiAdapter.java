/*
 * Binds notice rows, maps from the server, into tongzhi_item views and opens a TongZhiContent
 * screen when a row's body is tapped. The type string sets the mode: empty or "全部" gives a
 * read-only row, while other values such as "审核" and "已审" show a status label and an action button
 * whose listener comes from the caller. The button carries its row map as a tag under
 * R.id.tongzhi_button so that one shared listener can tell which notice was clicked.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi.TongZhiContent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TongZhiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Mode string, e.g. "全部", "审核", "已审" or empty; see getView.
     */
    private String type;
    private View.OnClickListener click;

    public TongZhiAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.tongzhi_item, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final Map<String, Object> item = data.get(i);
        vh.title.setText(LTextUtils.getText(item.get("title")));
        String flag = String.valueOf(item.get("flag"));
        // Read-only mode or an empty flag clears the label, so a recycled view shows no earlier
        // status.
        if (StringUtil.isEmpty(type) || type.equals("全部") || StringUtil.isEmpty(flag)) {
            vh.status.setText("");
        } else if (flag.equals("0")) {
            vh.status.setText("【待审核】");
        } else if (flag.equals("1")) {
            vh.status.setText("【已审核】");
        }
        vh.tzlx.setContent(item.get("tzlbm"));
        vh.cjr.setContent(item.get("userName"));
        vh.bmmc.setContent(item.get("deptName"));
        vh.cjsj.setContent(item.get("cjsj"));
        String isTopStr = String.valueOf(item.get("isTop"));
        // Any non-empty type other than "全部" shows the button; only "审核" and "已审" set its text
        // here.
        if (StringUtil.isNotEmpty(type) && !type.equals("全部")) {
            vh.button.setVisibility(View.VISIBLE);
            if (type.equals("审核")) {
                vh.button.setText("审核");
            } else if (type.equals("已审")) {
                // isTop "1" means the notice is pinned, so the button offers to unpin it.
                if (StringUtil.isNotEmpty(isTopStr) && isTopStr.equals("1")) {
                    vh.button.setText("取消置顶");
                } else {
                    vh.button.setText("置顶");
                }
            }
        } else {
            vh.button.setVisibility(View.GONE);
        }
        // Rebuilt on each bind so it captures this row's map; the map is cast to Serializable for
        // the "bean" extra, so its concrete type must be serializable or the cast throws.
        vh.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View arg0) {
                Intent t = new Intent(context, TongZhiContent.class);
                t.putExtra("bean", (Serializable) item);
                context.startActivity(t);
            }
        });
        // One caller-supplied listener serves every row, and the tag set next tells it which row
        // was clicked; in "全部" mode the listener is null and the button is hidden.
        vh.button.setOnClickListener(click);
        vh.button.setTag(R.id.tongzhi_button, data.get(i));
        return view;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private MyTextView title;
        private TextView status;
        private ContentItem tzlx;
        private ContentItem cjr;
        private ContentItem bmmc;
        private ItemLabel cjsj;
        private TextView button;
        private View content;

        public ViewHolder(View v) {
            title = v.findViewById(R.id.tongzhi_title);
            status = v.findViewById(R.id.tongzhi_status);
            tzlx = v.findViewById(R.id.tongzhi_tzlx);
            cjr = v.findViewById(R.id.tongzhi_cjr);
            bmmc = v.findViewById(R.id.tongzhi_bmmc);
            cjsj = v.findViewById(R.id.tongzhi_cjsj);
            button = v.findViewById(R.id.tongzhi_button);
            content = v.findViewById(R.id.tongzhi_content);
        }
    }

    public void replaceAll(List<Map<String, Object>> datas) {
        // Uses the caller's list itself as the backing list rather than a copy, so rows appended
        // to it later show after notifyDataSetChanged; the cast requires an ArrayList.
        data = (ArrayList<Map<String, Object>>) datas;
        this.notifyDataSetChanged();
    }
}
