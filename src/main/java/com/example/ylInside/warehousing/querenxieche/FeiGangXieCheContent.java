/*
 * Shows a read-only detail screen for one unloading record, filling labelled rows from the Map
 * passed as the "bean" extra. Tapping the photo row sends request 0 with the record's shtzdId as
 * pid. onSuccess then collects each returned "path" into a list and opens the image viewer on it.
 * request() does nothing, so no data loads when the screen opens.
 */
package com.example.ylInside.warehousing.querenxieche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 废钢卸车详情
 */
public class FeiGangXieCheContent extends BaseHttpActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_feigangxieche_content;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, final String response) {
        switch (requestCode) {
            case 0:
                // Any parse failure is caught and only printed, and an unsuccessful result is
                // dropped without a message, so the tap then shows nothing.
                try {
                    MapBeanList mapBeanList = FastJsonUtils.getMapList(response, MapBeanList.class);
                    if (mapBeanList.isSuccess()) {
                        ArrayList<String> list = new ArrayList<>();
                        for (Map<String,Object> map : mapBeanList.res){
                            // String.valueOf turns a missing path into the text "null" rather than
                            // skipping the entry.
                            list.add(String.valueOf(map.get("path")));
                        }
                        PhotoViewListActivity.openUrlList(context,list,"图片查看");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setTitleStr("卸车详情");
        // The extra must be a Map; without it fBean is null and the next line throws.
        final Map fBean = (Map) getIntent().getSerializableExtra("bean");
        ((ContentItem) findViewById(R.id.fgxc_content_gysm)).setContent(fBean.get("gysName"));
        ((ContentItem) findViewById(R.id.fgxc_content_htbz)).setContent(fBean.get("htbz"));
        ((ContentItem) findViewById(R.id.fgxc_content_hwmc)).setContent(fBean.get("ggxhm"));
        ((ContentItem) findViewById(R.id.fgxc_content_hwbz)).setContent(fBean.get("hwbz"));
        ((ContentItem) findViewById(R.id.fgxc_content_hwdj)).setContent(fBean.get("hwdj"), "元");
        ((ContentItem) findViewById(R.id.fgxc_content_cphm)).setContent(fBean.get("zcphm"));
        ((ContentItem) findViewById(R.id.fgxc_content_ksds)).setContent(fBean.get("ksds"), "吨");
        ((ContentItem) findViewById(R.id.fgxc_content_xcdd)).setContent(fBean.get("xcddm"));
        ((ContentItem) findViewById(R.id.fgxc_content_xcbz)).setContent(fBean.get("bzxx"));
        ((ContentItem) findViewById(R.id.fgxc_content_fhsj)).setContent(fBean.get("fhsj"));
        ((ContentItem) findViewById(R.id.fgxc_content_sfdj)).setContent(fBean.get("isdjm"));
        ((ContentItem) findViewById(R.id.fgxc_content_photo)).setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        // The file list is requested again on every accepted tap; nothing from an earlier response
        // is kept.
        findViewById(R.id.fgxc_content_photo).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                // The record's shtzdId, not its id, is sent as pid.
                map.put("pid", fBean.get("shtzdId"));
                get(0, AppConst.SYSFILELISTDATAS, map);
            }
        });
    }
}
