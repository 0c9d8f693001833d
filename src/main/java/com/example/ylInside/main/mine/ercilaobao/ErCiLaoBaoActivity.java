/*
 * Loads one staff response with request code 0 and shows it as an image plus a list. initView
 * binds the views and wires the refresh button to request(), which issues the GET to
 * AppConst.TWLABQUERYSTAFFTWLAB. onSuccess parses the reply into an ErCiLaoBaoBean. It then either
 * shows the no-data view and clears everything, or draws the Base64 image from userQr and fills
 * the list through ErCiLaoBaoAdapter. The adapter field is shared between responses: it is built
 * on the first non-empty reply and refilled with replaceAll on later ones.
 */
package com.example.ylInside.main.mine.ercilaobao;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.adapter.ErCiLaoBaoAdapter;
import com.example.ylInside.main.mine.ercilaobao.bean.ErCiLaoBaoBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.MyListView;

public class ErCiLaoBaoActivity extends BaseHttpActivity {

    private ImageView eCode;
    private MyListView listView;
    private View noData;

    private ErCiLaoBaoAdapter adapter;

    @Override
    protected void onSuccess(int requestCode,String result) {
        // Only request code 0 is handled; results for any other code are ignored.
        if(requestCode==0){
            // A parse failure or a null bean is caught and only printed, so the screen keeps
            // whatever it showed before.
            try {
                ErCiLaoBaoBean bean= FastJsonUtils.getDataBean(result,ErCiLaoBaoBean.class);
                // A reply whose isSuccess is false leaves the current image and list untouched.
                if(bean.isSuccess()){
                    if(checkNull(bean.data)){
                        noData.setVisibility(View.VISIBLE);
                        eCode.setImageDrawable(null);
                        listView.setAdapter(null);
                        // Dropping the adapter makes the next non-empty reply build and attach a
                        // fresh one, instead of calling replaceAll on an adapter that is no longer
                        // attached to the list.
                        adapter=null;
                    }else{
                        noData.setVisibility(View.GONE);
                        // The listener is passed so that a failed image load shows a toast asking
                        // the user to refresh.
                        FileUtils.showBase64(context,eCode,bean.userQr,listener);
                        if(adapter==null){
                            adapter=new ErCiLaoBaoAdapter(context,bean.data);
                            listView.setAdapter(adapter);
                        }else{
                            adapter.replaceAll(bean.data);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        get(0, AppConst.TWLABQUERYSTAFFTWLAB);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        eCode=findViewById(R.id.erlb_ewm);
        listView=findViewById(R.id.eclb_list);
        noData=findViewById(R.id.eclb_nodata);
        // The refresh button simply repeats request(), so the whole reply goes through onSuccess
        // again.
        findViewById(R.id.eclb_refresh).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
               request();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ercilaobao;
    }

    /**
     * Both callbacks return false, so Glide still applies its normal result or error handling to
     * the target after the toast.
     */
    private RequestListener listener=new RequestListener() {
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            ToastUtil.s(context,"初始化二维码失败，请刷新重试");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

}
