/*
 * Edits one hazard-inspection record. When editing, it fills the form from the "eBean" extra; when
 * adding, it starts blank and attaches the record to the task passed as "bean". Pickers fill the
 * time and yes/no fields, and the yes/no choice comes back as a DictionaryEvent over EventBus. The
 * photo is picked, compressed and uploaded before submit. Submit checks the required fields and
 * posts either a save or an update as request 0, and a 200 reply closes the screen.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.util.file.CompressSuc;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.dorverix.lyklibrary.view.FileUpload.PrepareUpLoad;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;

/**
 * 添加安全隐患排查记录
 */
public class AddPaiChaJiLuActivity extends BaseHttpActivity {
    private SelectLayout bbzr/*是否包保责任人*/, pcsj/*排查时间*/;
    private InputLayout bzxx;
    private PictureUpload photo;

    private PaiChaRenWuBean fBean;/*上级菜单信息*/
    /**
     * Null means add mode. Non-null switches submit to the update endpoint and prefills the form.
     */
    private PaiChaRenWuBean eBean;/*实体对象*/
    /**
     * Submit sends its code, not the shown text, as isbbzr. onEventMainThread replaces the whole
     * object.
     */
    DictionaryBean bbzrBean = new DictionaryBean();/*是否包保责任人 实体对象*/
    private String path;
    /**
     * Limits the retry in doFailSomething to one extra permission request per activity instance.
     */
    private boolean permissionRetried = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_paichajilu;
    }

    @Override
    protected void initView() {
        setTitleStr("编辑排查记录");
        fBean = (PaiChaRenWuBean) getIntent().getSerializableExtra("bean");
        eBean = (PaiChaRenWuBean) getIntent().getSerializableExtra("eBean");
        // Registered here and unregistered in onDestroy, so dictionary results reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);

        pcsj = findViewById(R.id.pcjl_add_pcsj);
        pcsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The current text is the picker's starting value, and the chosen string replaces
                // it.
                DateUtils.normalDatePicker(context, "排查时间", pcsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String s) {
                        pcsj.setText(s);
                    }
                });
            }
        });

        bbzr = findViewById(R.id.pcjl_add_bbzr);
        bbzr.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "isYes");
                bean.dicMap.put("parentId", "0");
                // onEventMainThread applies only events whose type is "bbzr", the same tag passed
                // here.
                openSearchDicActivity("是否包保", "bbzr", bean);
            }
        });

        bzxx = findViewById(R.id.pcjl_add_bzxx);

        photo = findViewById(R.id.pcjl_add_photo);
        // When editing with a saved picture, the uploader starts from that path; otherwise it
        // starts from an empty path.
        path = eBean != null && StringUtil.isNotEmpty(eBean.pic) ? eBean.pic : "";
        photo.initFile(path, new PrepareUpLoad() {
            @Override
            public void prepareUpLoad() {
                // Request code 1 is the one onActivityResult handles to get the selected image.
                FileUtils.chooseFile(context, 1);
            }
        });

        findViewById(R.id.pcjl_add_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // Checks run in this order and stop at the first missing value, so each tap shows
                // at most one toast. The remark field bzxx is optional.
                if (StringUtil.isEmpty(pcsj.getText())) {
                    ToastUtil.s(context, "请选择排查时间!");
                    return;
                }
                if (StringUtil.isEmpty(bbzr.getText())) {
                    ToastUtil.s(context, "请选择是否包保!");
                    return;
                }
                if (StringUtil.isEmpty(photo.getPath())) {
                    ToastUtil.s(context, "请拍摄照片!");
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("isbbzr", bbzrBean.code);
                map.put("pcsj", pcsj.getText());
                map.put("bzxx", bzxx.getText());
                map.put("pic", photo.getPath());

                // Add mode links the new record to its task through fBean's ids, so the "bean"
                // extra must be present. Edit mode needs only the record id.
                if (eBean == null) {/*新增数据*/
                    map.put("fxdId", fBean.id);
                    map.put("fxfxId", fBean.fxfxId);
                    map.put("gkcsId", fBean.gkcsId);
                    map.put("yhpcrwId", fBean.rwId);
                    // Both branches use request id 0, which is the id onSuccess checks.
                    postAES(0, AppConst.AQYHPCJLSAVEDATA, map);
                } else { /*编辑数据*/
                    map.put("id", eBean.id);
                    postAES(0, AppConst.AQYHPCJLUPDATEDATABYID, map);
                }
            }
        });

        // Copies stored values into the form and into bbzrBean, so a submit with no changes
        // resends the same isbbzr code.
        if (eBean != null) {
            pcsj.setText(eBean.pcsj);
            bbzrBean.code = eBean.isbbzr;
            // Example: isbbzr "1" gives 是, "0" gives 否, and null or "" gives an empty label.
            bbzrBean.text = StringUtil.isNotEmpty(eBean.isbbzr) ? eBean.isbbzr.equals("1") ? "是" : "否" : "";
            bbzr.setText(bbzrBean.text);
            bzxx.setText(eBean.bzxx);
        }

        setPermissionScan();
    }


    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String response) {
        // Replies with any other code are ignored, and the form stays open for another try.
        if (what == 0 && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "操作成功！");
            finish();
        }
    }

    /**
     * Repeats the permission request once, when request 100 is first denied.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // The flag lets only the first denial trigger a new request; later denials do nothing.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the chooser started with code 1 and confirmed with RESULT_OK, and uses just
        // the first selected image.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                List<String> imageSelect = data.getStringArrayListExtra("select_result");
                // The upload starts only after compression calls back with the compressed file
                // path and bitmap.
                FileUtils.startCompression(context, imageSelect.get(0), new CompressSuc() {
                    @Override
                    public void compressSuc(String path, Bitmap bm) {
                        photo.postFileActivity(AppConst.AQYHPCJLUPLOADYHPCJLPIC, "0"/*所属平台:安全隐患排查记录*/, new File(path), bm);//上传照片
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DictionaryEvent event) {
        // Keeps only the first entry of the picked list and shows its text in the field.
        if (event.type.equals("bbzr")) {/*是否包保*/
            bbzrBean = event.dicList.get(0);
            bbzr.setText(bbzrBean.text);
        }
    }

}
