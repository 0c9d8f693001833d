/*
 * Binds a list of PaiChaRenWuBean records to list rows inflated from zhiliyinhuan_item, one row
 * per record. Each row's fields are filled from the record. The yhclzt value decides whether the
 * row shows its bottom area or its zlAfter area. The single listener passed to the constructor is
 * shared by every row's del and zhili views, and each of those views carries its row's record as a
 * keyed tag. replaceAll swaps in a new list and triggers a redraw.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.zhiliyinhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class ZhiLiYinHuanAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PaiChaRenWuBean> data;
    private NoFastClickListener clickListener;

    /**
     * The list is kept by reference, not copied, so edits made to it elsewhere appear after the
     * next notifyDataSetChanged.
     */
    public ZhiLiYinHuanAdapter(Context context, ArrayList<PaiChaRenWuBean> data,NoFastClickListener clickListener){
        this.context=context;
        this.data=data;
        this.clickListener=clickListener;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int v) {
        return data.get(v);
    }

    @Override
    public long getItemId(int v) {
        // Ids are plain positions, so they do not follow a record across replaceAll.
        return v;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in, and its holder is stored in
        // the view's tag so later calls skip findViewById.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.zhiliyinhuan_item,viewGroup,false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        PaiChaRenWuBean bean=data.get(index);
        holder.yhmc.setContent(bean.yhmc);
        holder.yhdj.setContent(bean.yhdjm);
        holder.yhly.setContent(bean.yhlym);
        holder.yhlx.setContent(bean.yhlxm);
        holder.zllx.setContent(bean.zllxm);
        holder.yhms.setContent(bean.yhms);
        holder.yyfx.setContent(bean.yyfx);
        holder.gkcs.setContent(bean.kzcs);
        holder.djsj.setContent(bean.djsj);
        holder.pic.setContentPhoto(bean.yhPic, "点击查看");
        // Both branches set both visibilities because a recycled row keeps whatever the previous
        // record left. Example: yhclzt "0" shows bottom and hides zlAfter, while "1", null or
        // empty does the reverse.
        if (StringUtil.isNotEmpty(bean.yhclzt)&&bean.yhclzt.equals("0")){
            holder.bottom.setVisibility(View.VISIBLE);
            holder.zlAfter.setVisibility(View.GONE);
        }else {
            holder.bottom.setVisibility(View.GONE);
            holder.zlAfter.setVisibility(View.VISIBLE);
        }
        holder.zlms.setContent(bean.zlms);
        holder.hpic.setContentPhoto(bean.zlPic, "点击查看");
        // The id-keyed tag lets the one shared listener read back this row's record from whichever
        // view was clicked.
        holder.del.setTag(R.id.yhzl_del,data.get(index));
        holder.del.setOnClickListener(clickListener);
        holder.zhili.setTag(R.id.yhzl_zl,data.get(index));
        holder.zhili.setOnClickListener(clickListener);

        return view;
    }
    class ViewHolder{
        private final ContentItem yhmc;
        private final ContentItem yhdj;
        private final ContentItem yhly;
        private final ContentItem yhlx;
        private final ContentItem zllx;
        private final ContentItem pic;
        private final ContentItem zlms;
        private final ContentItem hpic;
        private final ContentItem yhms;
        private final ContentItem yyfx;
        private final ContentItem gkcs;
        private final ContentItem djsj;
        private final View zlAfter;
        private final View bottom;
        private final View del;
        private final View zhili;

        public ViewHolder(View view){
            yhmc= view.findViewById(R.id.yhzl_yhmc);
            yhdj= view.findViewById(R.id.yhzl_yhdj);
            yhly= view.findViewById(R.id.yhzl_yhly);
            yhlx= view.findViewById(R.id.yhzl_yhlx);
            zllx= view.findViewById(R.id.yhzl_zllx);
            pic= view.findViewById(R.id.yhzl_pic);
            zlms= view.findViewById(R.id.yhzl_zlms);
            hpic= view.findViewById(R.id.yhzl_hpic);
            yhms= view.findViewById(R.id.yhzl_yhms);
            yyfx= view.findViewById(R.id.yhzl_yyfx);
            gkcs= view.findViewById(R.id.yhzl_kzcs);
            djsj= view.findViewById(R.id.yhzl_djsj);
            zlAfter=(View)view.findViewById(R.id.yhzl_after);
            bottom=(View)view.findViewById(R.id.yhzl_bottom);
            del=(View)view.findViewById(R.id.yhzl_del);
            zhili=(View)view.findViewById(R.id.yhzl_zl);

        }
    }

    /**
     * Swaps the reference without copying, then redraws every visible row from the new list.
     */
    public void replaceAll(List<PaiChaRenWuBean> list) {
        data = (ArrayList<PaiChaRenWuBean>) list;
        notifyDataSetChanged();
    }

}
