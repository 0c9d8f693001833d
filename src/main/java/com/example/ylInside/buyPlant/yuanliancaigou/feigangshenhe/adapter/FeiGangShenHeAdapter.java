/*
 * Lists TransportBean records as cards: each row fills a fixed set of ContentItem fields from the
 * bean, sets a selection checkbox, and shows a bottom edit strip only when djsh is "0". The
 * checkbox's checked state mirrors the bean's isChoose flag. It reports to the OnTouchListener
 * given at construction and carries its row position as a tag. Edit taps go to the
 * NoFastClickListener with the bean as tag. Tapping the photo field opens the bean's attached file
 * paths in PhotoViewListActivity. replaceAll swaps in a new list and redraws.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.bean.FuJianBean;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.FeiGangShenHeUtils;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewListActivity;

import java.util.ArrayList;
import java.util.List;

public class FeiGangShenHeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TransportBean> data;
    /**
     * A touch listener rather than a click listener, attached only to each row's checkbox.
     */
    private View.OnTouchListener myClick;
    private NoFastClickListener clickListener;

    public FeiGangShenHeAdapter(Activity context, ArrayList<TransportBean> data, View.OnTouchListener myClick, NoFastClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        // Recycled rows reuse the holder from the tag. Every field, the checkbox drawable and the
        // bottom strip's visibility are set in both branches on each bind, so a previous row's
        // state cannot show through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feigang_shenhe_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is final so the photo click handler created below can read it. The handler is
        // rebuilt on each bind, so it refers to this row's bean.
        final TransportBean bean = data.get(position);
        // Below, sfsh shows 已审核 only when djsh is exactly "1" and 待审核 otherwise, including null or
        // empty. The price field shows hwdj only when isdj is "1", and an empty value otherwise.
        holder.gysm.setText(LTextUtils.getText(bean.gysName));
        //物流状态
        holder.status.setContent(bean.statusName);
        //是否审核
        holder.sfsh.setContent(StringUtil.isNotEmpty(bean.djsh) && bean.djsh.equals("1") ? "已审核" : "待审核");
        //产品名称
        holder.chmc.setContent(bean.ggxhm);
        //车牌号码
        holder.cphm.setContent(bean.zcphm);
        //合同包装
        holder.htbz.setContent(bean.bzxx);
        //货物包装
        holder.hwbz.setContent(bean.hwbz);
        //是否定价
        holder.sfdj.setContent(bean.isdjm);
        //是否打捆
        holder.sfdp.setContent(bean.djfsm);
        //货物毛重
        holder.hwjz.setContent(bean.fhjz, "吨");
        //扣除重量
        holder.hwkz.setContent(bean.kcslHj, "吨");
        //计重吨数
        holder.hwsz.setContent(bean.hwjzKs, "吨");
        //定价
        holder.hwdj.setContent(StringUtil.isNotEmpty(bean.isdj) && bean.isdj.equals("1") ? bean.hwdj : "", "元");
        //水分
        holder.shuifen.setContent(bean.fgtsf);
        holder.dzbd.setContentPhoto(bean.dzbd, bean.bdhm);
        //定价人
        holder.djr.setContent(bean.djName);
        //定价照片
        if (bean.files == null || bean.files.size() == 0) {
            // Both branches set the text and the colour, so a recycled row never keeps the other
            // state.
            holder.djzp.setContent("未上传", context.getResources().getColor(R.color.mine_item));
        } else {
            holder.djzp.setContent("查看照片", context.getResources().getColor(R.color.blue_color));
        }
        holder.djzp.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The files are checked again at tap time. A null or empty list does nothing even
                // though the field is still clickable.
                if (bean.files == null || bean.files.size() == 0) {
                    return;
                }
                // Only each FuJianBean's path is passed on, e.g. two attachments give a
                // two-element path list opened under the title 定价照片.
                ArrayList<String> list = new ArrayList<>();
                for (FuJianBean b : bean.files) {
                    list.add(b.path);
                }
                PhotoViewListActivity.openUrlList(FeiGangShenHeAdapter.this.context, list, "定价照片");
            }
        });
        //定价时间
        holder.djsj.setContent(bean.djTime);
        //审核时间
        holder.shsj.setContent(bean.xcsj);

        //选择按钮
        holder.checkBox.setChecked(bean.isChoose);
        holder.checkBox.setOnTouchListener(myClick);
        // The tag holds the Integer position, not the bean, under the checkbox's id key.
        holder.checkBox.setTag(R.id.fgsh_item_choose, position);
        // The checkbox gets the not_check drawable if the row is already reviewed, if its status
        // string sorts at or before the given id, or if isdj is empty or "0". Otherwise it gets
        // hide_finish_check. The status test compares the ids as whole numbers; an empty or missing
        // status counts as at or before.
        if ((StringUtil.isNotEmpty(bean.djsh) && bean.djsh.equals("1"))
                || !FeiGangShenHeUtils.isPastUnloading(bean.status)
                || StringUtil.isEmpty(bean.isdj)
                || bean.isdj.equals("0")) {
            holder.checkBox.setButtonDrawable((context.getResources().getDrawable(R.drawable.not_check)));
        } else {
            holder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.hide_finish_check));
        }

        // The strip shows only for djsh "0". Null, empty, "1" or any other value sets it to GONE,
        // so it takes no space.
        if (StringUtil.isNotEmpty(bean.djsh) && bean.djsh.equals("0")) {
            holder.bottom.setVisibility(View.VISIBLE);
        } else {
            holder.bottom.setVisibility(View.GONE);
        }
        // The bean is stored under the fgsh_item_edit key, so the shared listener can read it from
        // the edit view it receives.
        holder.edit.setTag(R.id.fgsh_item_edit, data.get(position));
        holder.edit.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder {
        private CheckBox checkBox;
        private MyTextView gysm;
        private ContentItem status;
        private ContentItem sfsh;
        private ContentItem chmc;
        private ContentItem cphm;
        private ContentItem htbz;
        private ContentItem hwbz;
        private ContentItem sfdj;
        private ContentItem sfdp;
        private ContentItem hwjz;
        private ContentItem hwkz;
        private ContentItem hwsz;
        private ContentItem hwdj;
        private ContentItem dzbd;
        private ContentItem shuifen;
        private ContentItem djr;
        private ContentItem djzp;
        private ContentItem djsj;
        private ContentItem shsj;
        private View bottom;
        private View edit;

        public ViewHolder(View view) {
            checkBox = view.findViewById(R.id.fgsh_item_choose);
            gysm = view.findViewById(R.id.fgsh_item_gysm);
            status = view.findViewById(R.id.fgsh_item_status);
            sfsh = view.findViewById(R.id.fgsh_item_sfsh);
            chmc = view.findViewById(R.id.fgsh_item_chmc);
            cphm = view.findViewById(R.id.fgsh_item_cphm);
            htbz = view.findViewById(R.id.fgsh_item_htbz);
            hwbz = view.findViewById(R.id.fgsh_item_hwbz);
            sfdj = view.findViewById(R.id.fgsh_item_sfdj);
            sfdp = view.findViewById(R.id.fgsh_item_sfdp);
            hwjz = view.findViewById(R.id.fgsh_item_hwjz);
            hwkz = view.findViewById(R.id.fgsh_item_hwkz);
            hwsz = view.findViewById(R.id.fgsh_item_hwsz);
            hwdj = view.findViewById(R.id.fgsh_item_hwdj);
            dzbd = view.findViewById(R.id.fgsh_item_dzbd);
            shuifen = view.findViewById(R.id.fgsh_item_shuifen);
            djr = view.findViewById(R.id.fgsh_item_djr);
            djzp = view.findViewById(R.id.fgsh_item_djzp);
            djsj = view.findViewById(R.id.fgsh_item_djsj);
            shsj = view.findViewById(R.id.fgsh_item_shsj);
            bottom = view.findViewById(R.id.fgsh_item_bottom);
            edit = view.findViewById(R.id.fgsh_item_edit);
        }
    }

    public void replaceAll(List<TransportBean> list) {
        // The list is kept as given, not copied, and cast to ArrayList, so callers must pass an
        // ArrayList.
        data = (ArrayList<TransportBean>) list;
        notifyDataSetChanged();
    }
}
