/*
 * Shows the details of one record passed in the intent extra "bean" as a HashMap, filling each
 * ContentItem from one key of that map. The two photo rows use setContentPhoto with the label
 * "点击查看". Everything shown comes from the intent; no request is made.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.HashMap;

public class JinChuChangContent extends BaseHttpActivity {
    @Override
    protected void initView() {
        setTitleStr("进出厂详情");
        // The extra must be present, because a missing "bean" leaves the map null and the first
        // get throws.
        HashMap bean= (HashMap) getIntent().getSerializableExtra("bean");
        ContentItem contentItem= findViewById(R.id.jccc_content_cphm);
        // Values go to setContent as the raw objects held in the map, not as converted strings.
        contentItem.setContent(bean.get("zcphm"));
        ContentItem hwmc= findViewById(R.id.jccc_content_hwmc);
        hwmc.setContent(bean.get("hwmcm"));
        //申请人
        ContentItem tjrName= findViewById(R.id.jccc_content_sqr);
        tjrName.setContent(bean.get("tjrName"));
        //联系电话
        ContentItem lxdh= findViewById(R.id.jccc_content_lxdh);
        lxdh.setContent(bean.get("lxdh"));
        //入厂事由
        ContentItem reason= findViewById(R.id.jccc_content_reason);
        reason.setContent(bean.get("content"));
        //申请时间
        ContentItem sqsj = findViewById(R.id.jccc_content_sqsj);
        sqsj.setContent(bean.get("cjsj"));
        //审核人
        ContentItem shr = findViewById(R.id.jccc_content_shr);
        shr.setContent(bean.get("cjrName"));
        //审核时间
        ContentItem shsj = findViewById(R.id.jccc_content_shsj);
        shsj.setContent(bean.get("shsj"));
        //进厂时间
        ContentItem jcsj = findViewById(R.id.jccc_content_jcsj);
        jcsj.setContent(bean.get("jcsj"));
        //进厂照片
        ContentItem jczp = findViewById(R.id.jccc_content_jczp);
        // The photo rows read their paths from "jcPath" and "ccPath", and each path is passed
        // along with the label text.
        jczp.setContentPhoto(bean.get("jcPath"), "点击查看");
        //出厂时间
        ContentItem ccsj = findViewById(R.id.jccc_content_ccsj);
        ccsj.setContent(bean.get("ccsj"));
        //出厂照片
        ContentItem cczp = findViewById(R.id.jccc_content_cczp);
        cczp.setContentPhoto(bean.get("ccPath"), "点击查看");
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String result) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jinchuchang_content;
    }
}
