/*
 * Shows one sampling record, looked up by the "cpbh" value of the map passed in as the intent
 * extra "bean". initView reads that extra and finds the image and the progress wheel. request
 * sends GET code 0 and depends on fBean already being set. onSuccess parses the reply into a
 * TransportBean, and only a successful reply reaches initData. initData fills the text fields and
 * loads the Base64 image. The image listener hides the wheel once the picture is ready, or shows a
 * QR-code failure toast.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.HashMap;
import java.util.Map;

public class CaiYangDanYuYan extends BaseHttpActivity {

    private ImageView image;
    private ProgressWheel progressWheel;

    private Map<String, Object> fBean;

    @Override
    protected void initView() {
        setTitleStr("采样单信息");
        // The extra must be a serialized Map; if it is missing, request throws when it reads
        // fBean.
        fBean = (Map<String, Object>)getIntent().getSerializableExtra("bean");
        progressWheel = findViewById(R.id.caiyangdan_wheel);
        image = findViewById(R.id.caiyangdan_image);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cai_yang_dan_yu_yan;
    }

    @Override
    protected void request() {
        Map<String,Object> requestMap = new HashMap<>();
        // The server key "shtzdh" is filled from the row's "cpbh" value.
        requestMap.put("shtzdh",fBean.get("cpbh"));
        get(0, AppConst.CGZJGLCYDGETCYDBYSHTZDH,requestMap);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    TransportBean fData = FastJsonUtils.getDataBean(result, TransportBean.class);
                    // An unsuccessful reply fills nothing, so the wheel keeps spinning and the
                    // fields stay empty.
                    if (fData.isSuccess()) {
                        initData(fData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initData(TransportBean fData) {
        FileUtils.showBase64(context,image,fData.path,listener);
        ((ContentItem)findViewById(R.id.caiyangdan_bh)).setContent(fData.cybh);
        ((ContentItem)findViewById(R.id.caiyangdan_gys)).setContent(fData.gysName);
        ((ContentItem)findViewById(R.id.caiyangdan_hwmc)).setContent(fData.ggxhm);
        ((ContentItem)findViewById(R.id.caiyangdan_cph)).setContent(fData.zcphm);
        ((TextView)findViewById(R.id.caiyangdan_cysj)).setText(fData.cjsj);
    }
    /**
     * Both callbacks return false, which lets Glide continue its default handling of the target.
     */
    private RequestListener listener = new RequestListener() {
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            // The wheel is not hidden on failure; only the toast signals the error.
            ToastUtil.s(context,"初始化二维码失败，请稍后重试");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            progressWheel.setVisibility(View.GONE);
            return false;
        }
    };
}
