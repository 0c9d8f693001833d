/*
 * Shows the user's profile details and photo, and lets the user replace the photo. initView fills
 * five ContentItem rows from the Userbean passed as the "bean" extra. request fetches the stored
 * user's staff photo as request 0. On code 200 the response string goes to
 * PictureUpload.initBase64File, with a callback that opens a file chooser using request code 1.
 * onActivityResult takes the first chosen path, compresses it, and posts the compressed file and
 * bitmap to the staff photo upload endpoint. initView must assign photo before the photo response
 * is handled.
 */
package com.example.ylInside.main.mine;

import android.content.Intent;
import android.graphics.Bitmap;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.Userbean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.file.CompressSuc;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.dorverix.lyklibrary.view.FileUpload.PrepareUpLoad;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MineContent extends BaseHttpActivity {

    private PictureUpload photo;

    @Override
    protected int getContentView() {
        return R.layout.activity_minecontent;
    }

    @Override
    protected void onSuccess(int requestcode, String json) {
        if (requestcode == 0) {
            try {
                // Parsed before the code check; any exception here is printed and swallowed, which
                // leaves the photo view unset.
                String str = FastJsonUtils.getJsonStr(json);
                int code = FastJsonUtils.getJsonCode(json);
                if (code == 200) {
                    photo.initBase64File(str, new PrepareUpLoad() {
                        @Override
                        public void prepareUpLoad() {
                            // Request code 1 must match the check in onActivityResult, or the
                            // chosen file is ignored.
                            FileUtils.chooseFile(context, 1);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("userId", SharedPreferencesUtil.getString("userId"));
        get(0, AppConst.COMMONAPISSHOWSTAFFPHOTO, params);
    }

    @Override
    protected void initView() {
        setTitleStr("个人信息");
        // The starting intent must carry a Userbean under "bean"; without it, user is null and the
        // first setContent call throws.
        Userbean user = (Userbean) getIntent().getSerializableExtra("bean");

        ContentItem content1 = findViewById(R.id.user_content_yhm);
        content1.setContent(user.userName);
        ContentItem content2 = findViewById(R.id.user_content_lxdh);
        content2.setContent(user.phone);
        ContentItem content3 = findViewById(R.id.user_content_ssbm);
        content3.setContent(user.currDept);
        ContentItem content4 = findViewById(R.id.user_content_zwmc);
        content4.setContent(user.postM);
        ContentItem content5 = findViewById(R.id.user_content_ygbm);
        content5.setContent(user.staffId);
        photo = findViewById(R.id.user_content_photo);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. Only the first selected path is
        // used, and an empty list would throw.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("select_result");
            FileUtils.startCompression(context, list.get(0), new CompressSuc() {
                @Override
                public void compressSuc(String file, Bitmap bitmap) {
                    // The upload starts only inside the compression callback, so it always sends
                    // the compressed file and not the original.
                    photo.postFileActivity(AppConst.STAFFPHONEIMPSTAFFPHOTO, "0", new File(file), bitmap);
                }
            });
        }
    }
}
