/*
 * Shows the chosen record's fields, takes a photo and a description, and posts them to mark the
 * record as treated. The record arrives as the "bean" extra. The photo is picked through
 * FileUtils.chooseFile with request code 1, and the pick comes back in onActivityResult, where it
 * is compressed and uploaded. After that, the PictureUpload view holds the path that the submit
 * button sends. A successful post (type 0, code 200) closes the screen.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.zhiliyinhuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.CompressSuc;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.dorverix.lyklibrary.view.FileUpload.PrepareUpLoad;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;

public class ZhiLiActivity extends BaseHttpActivity {


    /**
     * Holds the uploaded photo's path, and submit refuses to post while that path is empty.
     */
    private PictureUpload photo;
    private PaiChaRenWuBean fBean;
    private boolean permissionRetried = false;

    @Override
    protected void onSuccess(int type, String json) {
        if (type == 0 && FastJsonUtils.getJsonCode(json) == 200) {
            ToastUtil.s(context, "操作成功！");
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_zhili;
    }

    @Override
    protected void initView() {
        setTitleStr("治理隐患");
        // The caller must supply the "bean" extra, because the lines below read fields from it
        // with no null check.
        fBean = (PaiChaRenWuBean) getIntent().getSerializableExtra("bean");
        ContentItem gklx = findViewById(R.id.zhili_gklx);
        gklx.setContent(fBean.gklbm1 + "/" + fBean.gklbm2);
        ContentItem yhmc = findViewById(R.id.zhili_yhmc);
        yhmc.setContent(fBean.yhmc);
        ContentItem yhms = findViewById(R.id.zhili_yhms);
        yhms.setContent(fBean.yhms);
        final EditText miaoshu = findViewById(R.id.zhili_miaoshu);
        photo = findViewById(R.id.zhili_photo);
        photo.initFile("", new PrepareUpLoad() {
            @Override
            public void prepareUpLoad() {
                FileUtils.chooseFile(context, 1);
            }
        });
        findViewById(R.id.zhili_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isEmpty(photo.getPath())) {
                    ToastUtil.s(context, "请拍摄照片");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("id", fBean.id);
                map.put("zlms", miaoshu.getText().toString().trim());
                map.put("zlPic", photo.getPath());
                // yhclzt 1 marks the record as treated, which is the value of the "已治理" tab on the
                // list screen.
                map.put("yhclzt", "1");
                // Request type 0 is the only type that onSuccess checks before closing the screen.
                postAES(0, AppConst.AQYHQDUPDATEDATABYID, map);
            }
        });
        setPermissionScan();
    }

    @Override
    protected void request() {

    }

    /**
     * If the permission is refused, the request is made once more; a second refusal is not asked
     * again.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the one passed to FileUtils.chooseFile above. A cancelled pick returns another
        // result code and is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //图片路径
            List<String> path = data.getStringArrayListExtra("select_result");
            /**仅取第一张*/
            /**压缩后上传*/
            FileUtils.startCompression(context,path.get(0),new CompressSuc() {
                @Override
                public void compressSuc(final String compress, final Bitmap bp) {
                    // Uploads the compressed file rather than the picked original. Until a path is
                    // set, submit's empty-path check stops the post.
                    photo.postFileActivity(AppConst.AQYHPCJLUPLOADYHPCJLPIC, "0", new File(compress), bp);
                }
            });
        }
    }
}
