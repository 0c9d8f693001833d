/*
 * Shows a form for creating or editing one invoice and submits it to the server. Customer and
 * invoice kind are picked in dictionary screens whose choices return as DictionaryEvent over
 * EventBus. The issue date comes from a date picker, and the attachment image is chosen,
 * compressed and uploaded. Submit checks the fields in a fixed order, then sends fromMap through
 * postAES with business code 0 to the update endpoint when the passed record has an id, and to the
 * save endpoint otherwise. On a 200 reply it posts TabFirstEvent and closes. The EventBus
 * registration in initView is paired with the unregister in onDestroy.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao;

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

/**
 * @describe 发票信息
 */
public class AddFaPiao extends BaseHttpActivity {
    /**
     * Record passed in as the "bean" extra; null when a new invoice is being created.
     */
    private Map<String, Object> fBean;
    /**
     * Request fields; when editing, initView swaps this for fBean itself, so later dictionary
     * choices and submit values are written into that same map and its id travels with the update.
     */
    private Map<String, Object> fromMap;
    private SelectLayout khmc;
    private SelectLayout fplx;
    private SelectLayout kpsj;
    private InputLayout fpbh;
    private InputLayout kpje;
    private PictureUpload fpfj;
    private String path;
    /**
     * Never reset, so a permission failure triggers at most one extra request per activity
     * instance.
     */
    private boolean permissionRetried = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_fapiao;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int buissnessCode, String response) {
        // Code 0 is the only request this screen sends, the submit; replies without code 200 close
        // nothing and show no message.
        if (buissnessCode == 0) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "操作成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    public void onEventMainThread(DictionaryEvent dicEvent) {
        // Events with an empty type, or with types other than khmc and fplx, are ignored; only the
        // first dictionary entry is used.
        if (StringUtil.isEmpty(dicEvent.type)) {
            return;
        }
        if (dicEvent.type.equals("khmc")) {
            fromMap.put("khmcId", dicEvent.dicList.get(0).code);
            fromMap.put("khmcName", dicEvent.dicList.get(0).text);
            khmc.setText(fromMap.get("khmcName"));
        } else if (dicEvent.type.equals("fplx")) {
            // The chosen code is stored under "type", the key initView reads back when editing
            // ("1" shows VAT invoice).
            fromMap.put("type", dicEvent.dicList.get(0).code);
            fplx.setText(dicEvent.dicList.get(0).text);
        }
    }


    @Override
    protected void initView() {
        setTitleStr("发票信息");
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        fromMap = new HashMap<>();
        fpbh = findViewById(R.id.addfp_fpbh);
        khmc = findViewById(R.id.addfp_khmc);
        khmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicMap = new DicMapBean(AppConst.DEPTGETDEPTSFORDIC);
                dicMap.dicMap.put("flag", "4");
                dicMap.dicMap.put("parentId", "0");
                // The "khmc" tag is echoed back in the DictionaryEvent, which routes the result to
                // the customer branch of onEventMainThread.
                openSearchDicActivity("客户名称", "khmc", dicMap);
            }
        });
        fplx = findViewById(R.id.addfp_fplx);
        fplx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicMap = new DicMapBean(AppConst.ISYES);
                dicMap.dicMap.put("code", "fapiaoleixing");
                dicMap.dicMap.put("parentId", "0");
                openDicActivity("发票类型", "fplx", dicMap);
            }
        });
        kpsj = findViewById(R.id.addfp_kpsj);
        kpsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the field's current text and writes the chosen time straight
                // back into it.
                DateUtils.normalDatePicker(context, "开票时间", kpsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        kpsj.setText(time);
                    }
                });
            }
        });
        kpje = findViewById(R.id.addfp_kpje);
        kpje.setLimitCount(2);
        fpfj = findViewById(R.id.addfp_fpfj);
        path = fBean != null ? String.valueOf(fBean.get("dzfp")) : "";
        fpfj.initFile(path, new PrepareUpLoad() {
            @Override
            public void prepareUpLoad() {
                // Request code 1 matches the branch in onActivityResult that compresses and
                // uploads the pick.
                FileUtils.chooseFile(context, 1);
            }
        });

        findViewById(R.id.addfp_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks stop at the first failure and show a single toast; e.g. number "1234"
                // passes the empty check but fails the five-character minimum.
                if (StringUtil.isEmpty(fpbh.getText())) {
                    ToastUtil.s(context, "请输入发票编号");
                } else if (fpbh.getText().length() < 5) {
                    ToastUtil.s(context, "请输入至少5位发票编号");
                } else if (StringUtil.isEmpty(khmc.getText())) {
                    ToastUtil.s(context, "请选择客户名称");
                } else if (StringUtil.isEmpty(fplx.getText())) {
                    ToastUtil.s(context, "请选择发票类型");
                } else if (StringUtil.isEmpty(kpje.getText())) {
                    ToastUtil.s(context, "请输入开票金额");
                } else if (StringUtil.isEmpty(kpsj.getText())) {
                    ToastUtil.s(context, "请选择开票时间");
                } else if (StringUtil.isEmpty(fpfj.getPath())) {
                    ToastUtil.s(context, "请拍摄发票附件");
                } else {
                    // Only these four fields are copied here; customer and kind reach fromMap
                    // earlier through the dictionary events.
                    fromMap.put("fpbh", fpbh.getText());
                    fromMap.put("kpje", kpje.getText());
                    fromMap.put("kpsj", kpsj.getText());
                    fromMap.put("dzfp", fpfj.getPath());
                    // The id must be a String, since it is cast before the emptiness check.
                    if (fBean != null && StringUtil.isNotEmpty((String) fBean.get("id"))) {
                        postAES(0, AppConst.CWFPGLKPGLUPDATEDATABYID, fromMap);
                    } else {
                        postAES(0, AppConst.CWFPGLKPGLSAVEDATA, fromMap);
                    }

                }
            }
        });
        setPermissionScan();
        if (fBean != null) {
            // Must follow the listener setup; from here on every write to fromMap goes into the
            // passed record.
            fromMap = fBean;
            fpbh.setText(fromMap.get("fpbh"));
            khmc.setText(fromMap.get("khmcName"));
            // The stored type must be a non-null String; any value other than "1" is displayed as
            // an ordinary invoice.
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
     * When the permission request first fails, the app asks once more.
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
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK; only the first path of "select_result" is compressed, and
            // the compressed file plus bitmap go to the upload endpoint.
            if (resultCode == -1) {
                List<String> paths = data.getStringArrayListExtra("select_result");
                FileUtils.startCompression(context, paths.get(0), new CompressSuc() {
                    @Override
                    public void compressSuc(String filePath, Bitmap bitmap) {
                        fpfj.postFileActivity(AppConst.XSFHDDZFPFHDDZFPUPLOADFILES, "0", new File(filePath), bitmap);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
