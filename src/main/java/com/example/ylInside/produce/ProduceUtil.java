/*
 * Helpers for production screens: open the contract images from a server response, and read a plan
 * record's flag field as a status.
 */
package com.example.ylInside.produce;

import android.content.Context;

import com.example.ylInside.R;
import com.example.ylInside.produce.bean.DbjhBean;
import com.example.ylInside.produce.bean.ThdBean;
import com.example.ylInside.produce.bean.ThdList;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewListActivity;

import java.util.ArrayList;

public class ProduceUtil {

    //生产合同
    public static void toSeeTHD(String result, Context context) {
        // The response is parsed as a ThdList. On success, each entry's htpath is opened in a
        // photo viewer titled "电子合同". A successful empty list shows the no-data toast instead, and
        // an unsuccessful result shows nothing.
        try {
            ThdList resultBean = FastJsonUtils.getList(result, ThdList.class);
            if (resultBean.isSuccess()) {
                if (resultBean.res.size() == 0) {
                    ToastUtil.s(context, context.getResources().getString(R.string.no_data));
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    for (ThdBean date : resultBean.res) {
                        list.add(date.htpath);
                    }
                    PhotoViewListActivity.openUrlList(context, list, "电子合同");
                }
            }
        } catch (Exception e) {
            // Any parse or launch error is only printed, so the user sees no message.
            e.printStackTrace();
        }
    }

    public static boolean isProduce(DbjhBean dataBean) {
        // This is true only when flag is exactly "1"; a null or empty flag gives false.
        return (StringUtil.isNotEmpty(dataBean.flag) && dataBean.flag.equals("1"));
    }

    public static String getStatus(DbjhBean dataBean) {
        // An empty flag gives an empty label. "3" shows as completed, and any other value shows as
        // unfinished.
        if (StringUtil.isEmpty(dataBean.flag))
            return "";
        if (dataBean.flag.equals("3")) {
            return "【已完成】";
        }
        return "【未完成】";
    }
}
