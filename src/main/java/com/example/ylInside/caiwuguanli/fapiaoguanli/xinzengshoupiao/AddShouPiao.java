/*
 * Form screen that creates or edits a received invoice record and posts it to the server. initView
 * wires the fields: the supplier and invoice-type pickers open dictionary screens whose choice
 * comes back as a DictionaryEvent and is written into fromMap, the date comes from a date picker,
 * and the attachment is picked as a file, compressed in onActivityResult and uploaded through the
 * picture widget. On submit the fields are checked in order, copied into fromMap and sent with
 * request code 0. The update endpoint is used when the "bean" extra carries a non-empty id,
 * otherwise the save endpoint. A code-200 reply posts TabFirstEvent so the pending list reloads,
 * then closes the screen.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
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
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;

public class AddShouPiao extends BaseHttpActivity {

    private SelectLayout gysm, fplx, kpsj;
    private InputLayout fpbh, kpje;
    private PictureUpload fpfj;
    /**
     * Attachment path shown when the screen opens; taken from the record's dzfp when editing,
     * empty when adding.
     */
    private String path;
    /**
     * Record passed as the "bean" extra when editing; null when adding.
     */
    private Map<String, Object> fBean;
    /**
     * Request body filled by the dictionary callback and the submit handler; in edit mode it is
     * replaced by the passed record itself, so its existing keys such as id are sent back with the
     * edited values.
     */
    private Map<String, Object> fromMap;
    /**
     * Lets doFailSomething ask for the permission again only once per screen instance.
     */
    private boolean permissionRetried = false;

    @Override
    protected void onSuccess(int requestCode, String json) {

        // Only the submit call uses code 0; other codes and non-200 replies leave the screen open.
        if (requestCode == 0 && FastJsonUtils.getJsonCode(json) == 200){
            ToastUtil.s(context, "操作成功");
            // XinZengShouPiaoDaiShen reloads its list from page 1 on this event.
            EventBus.getDefault().post(new TabFirstEvent());
            finish();
        }
    }

    @Override
    protected void request() {

    }

    /**
     * Receives dictionary selections; event.type is the tag given to openSearchDicActivity or
     * openDicActivity, and events with an empty or unknown type are ignored. Only the first entry
     * of dicList is used.
     */
    public void onEventMainThread(DictionaryEvent event) {

        if (StringUtil.isEmpty(event.type))
            return;

        if (event.type.equals("gysm")) {
            // The code is stored as the supplier id and the text as the name, which is also what
            // the field shows.
            fromMap.put("gysId", event.dicList.get(0).code);
            fromMap.put("gysName", event.dicList.get(0).text);
            gysm.setText(fromMap.get("gysName"));
        } else if (event.type.equals("fplx")) {
            // The code goes into the request while the field shows the text; in edit mode the
            // label is instead derived from type, "1" giving one label and any other value the
            // other.
            fromMap.put("type", event.dicList.get(0).code);
            fplx.setText(event.dicList.get(0).text);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("发票信息");
        // Registered here and unregistered in onDestroy, so dictionary results reach the screen
        // while it exists.
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        fromMap = new HashMap<>();
        fpbh = findViewById(R.id.addfp_fpbh);
        gysm = findViewById(R.id.addfp_gysm);
        gysm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.DEPTGETDEPTSFORDIC);
                bean.dicMap.put("flag", "3");
                bean.dicMap.put("parentId", "0");
                openSearchDicActivity("供应商名", "gysm", bean);
            }
        });
        fplx = findViewById(R.id.addfp_fplx);
        fplx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                DicMapBean bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "fapiaoleixing");
                bean.dicMap.put("parentId", "0");
                openDicActivity("发票类型", "fplx", bean);
            }
        });

        kpsj = findViewById(R.id.addfp_kpsj);
        kpsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                // The field's current text is handed to the picker as its starting value.
                DateUtils.normalDatePicker(context, "开票时间", kpsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String date) {
                        kpsj.setText(date);
                    }
                });
            }
        });
        kpje = findViewById(R.id.addfp_kpje);
        kpje.setLimitCount(2);

        fpfj = findViewById(R.id.addfp_fpfj);
        // In edit mode the existing attachment is displayed from the record's dzfp.
        path = fBean != null ? String.valueOf(fBean.get("dzfp")) : "";
        fpfj.initFile(path, new PrepareUpLoad() {
            @Override
            public void prepareUpLoad() {
                // Request code 1 is the one onActivityResult checks for.
                FileUtils.chooseFile(context, 1);
            }
        });

        findViewById(R.id.addfp_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run top to bottom and only the first failure is shown; a four-character
                // number such as "1234" is rejected by the length rule.
                if (StringUtil.isEmpty(fpbh.getText())) {
                    ToastUtil.s(context, "请输入发票编号");
                } else if (fpbh.getText().length() < 5) {
                    ToastUtil.s(context, "请输入至少5位发票编号");
                } else if (StringUtil.isEmpty(gysm.getText())) {
                    ToastUtil.s(context, "请选择供应商");
                } else if (StringUtil.isEmpty(fplx.getText())) {
                    ToastUtil.s(context, "请选择发票类型");
                } else if (StringUtil.isEmpty(kpje.getText())) {
                    ToastUtil.s(context, "请输入开票金额");
                } else if (StringUtil.isEmpty(kpsj.getText())) {
                    ToastUtil.s(context, "请选择开票时间");
                } else if (StringUtil.isEmpty(fpfj.getPath())) {
                    ToastUtil.s(context, "请拍摄发票附件");
                } else {

                    // Supplier id and type are not set here; they come from the dictionary
                    // callback or are already in the passed record.
                    fromMap.put("fpbh", fpbh.getText());
                    fromMap.put("kpje", kpje.getText());
                    fromMap.put("kpsj", kpsj.getText());
                    fromMap.put("dzfp", fpfj.getPath());

                    // A non-empty id selects the update endpoint; the id is cast to String.
                    if (fBean != null && StringUtil.isNotEmpty((String) fBean.get("id")))
                        postAES(0, AppConst.CWFPGLSPGLUPDATEDATABYID, fromMap);
                    else
                        postAES(0, AppConst.CWFPGLSPGLSAVEDATA, fromMap);
                }
            }
        });

        setPermissionScan();

        // Edit mode fills the fields after the listeners are set up; because the listeners read
        // the fromMap field when they run, replacing it here makes later picks and the submit
        // write into the passed record.
        if (fBean != null) {
            fromMap = fBean;
            fpbh.setText(fromMap.get("fpbh"));
            gysm.setText(fromMap.get("gysName"));
            if (((String) fromMap.get("type")).equals("1")) {
                fplx.setText("增值发票");
            } else {
                fplx.setText("普通发票");
            }
            kpje.setText(fromMap.get("kpje"));
            kpsj.setText(fromMap.get("kpsj"));
        }

    }

    /**
     * When permission 100 is first refused, it is requested once more.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // A second refusal does nothing further.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the first entry of "select_result" is used; the compressed copy is what gets
        // uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            List<String> list = data.getStringArrayListExtra("select_result");

            FileUtils.startCompression(context, list.get(0), new CompressSuc() {
                @Override
                public void compressSuc(String path, Bitmap bitmap) {
                    // fpfj.getPath() is what submit later requires and sends as dzfp.
                    fpfj.postFileActivity(AppConst.XSFHDDZFPFHDDZFPUPLOADFILES, "0", new File(path), bitmap);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_shoupiao;
    }


}
