/*
 * Lets a user report a hidden hazard ("隐患") found on an inspection task, then submits it as that
 * task's "存在隐患" result. The task bean arrives in the "bean" intent extra and supplies the IDs for
 * the request. The four dictionary pickers open a dictionary screen, and their choices come back
 * through EventBus to onEventMainThread. The photo is picked with request code 1, compressed and
 * uploaded in onActivityResult. The submit button checks the required fields in a fixed order and
 * then posts one nested map; onSuccess closes the screen only when the response code is 200.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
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

public class AddYinHuanActivity extends BaseHttpActivity {
    private InputLayout yhmc, yhwz, yhms, yyfx, kzcs, zlzj;
    private SelectLayout yhdj, yhly, yhlx, zllx, djsj;
    private PictureUpload photo;
    /**
     * Each bean holds the entry last chosen for its picker and starts empty. Submit sends their
     * code and text, while validation checks the matching SelectLayout's text, which
     * onEventMainThread sets at the same time as the bean.
     */
    DictionaryBean yhdjBean = new DictionaryBean(), yhlyBean = new DictionaryBean(),
            yhlxBean = new DictionaryBean(), zllxBean = new DictionaryBean();
    /**
     * Read once in initView and dereferenced when building the submit map, so the activity must be
     * started with a "bean" extra.
     */
    private PaiChaRenWuBean fBean;
    /**
     * Limits doFailSomething to one extra permission request for the life of this activity
     * instance.
     */
    private boolean permissionRetried = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_yinhuan;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Request code 0 is the submit post; a response whose code is not 200 leaves the form open
        // with its input kept.
        if (requestCode == 0) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功！");
                finish();
            }
        }
    }

    @Override
    protected void request() {

    }

    /**
     * The type strings are the keys passed to openDicActivity in initView. Only the first entry of
     * dicList is used, so the event must carry at least one entry.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (event.type.equals("yhdj")) {
            yhdjBean = event.dicList.get(0);
            yhdj.setText(yhdjBean.text);
        }
        if (event.type.equals("yhly")) {
            yhlyBean = event.dicList.get(0);
            yhly.setText(yhlyBean.text);
        }
        if (event.type.equals("yhlx")) {
            yhlxBean = event.dicList.get(0);
            yhlx.setText(yhlxBean.text);
        }
        if (event.type.equals("zllx")) {
            zllxBean = event.dicList.get(0);
            zllx.setText(zllxBean.text);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("隐患上报");
        fBean = (PaiChaRenWuBean) getIntent().getSerializableExtra("bean");
        // Registration is paired with the unregister in onDestroy; without it, dictionary events
        // would not reach onEventMainThread.
        EventBus.getDefault().register(this);
        yhmc = findViewById(R.id.yhzl_add_yhmc);
        yhwz = findViewById(R.id.yhzl_add_yhwz);
        yhms = findViewById(R.id.yhzl_add_yhms);
        yyfx = findViewById(R.id.yhzl_add_yyfx);
        kzcs = findViewById(R.id.yhzl_add_kzcs);
        zlzj = findViewById(R.id.yhzl_add_zlzj);


        yhdj = findViewById(R.id.yhzl_add_yhdj);
        yhdj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Every picker queries the same dictionary endpoint and differs only in "code",
                // with "parentId" fixed at "0". The second argument of openDicActivity is the key
                // that onEventMainThread matches.
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "aqyhdj");
                bean.dicMap.put("parentId", "0");
                openDicActivity("隐患等级", "yhdj", bean);
            }
        });
        yhly = findViewById(R.id.yhzl_add_yhly);
        yhly.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "aqyhly");
                bean.dicMap.put("parentId", "0");
                openDicActivity("隐患来源", "yhly", bean);
            }
        });
        yhlx = findViewById(R.id.yhzl_add_yhlx);
        yhlx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "aqyhlx");
                bean.dicMap.put("parentId", "0");
                openDicActivity("隐患类型", "yhlx", bean);
            }
        });
        zllx = findViewById(R.id.yhzl_add_zllx);
        zllx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "aqzllx");
                bean.dicMap.put("parentId", "0");
                openDicActivity("治理类型", "zllx", bean);
            }
        });
        djsj = findViewById(R.id.yhzl_add_djsj);
        djsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker starts from the current text of djsj, so reopening it shows the date
                // chosen last time.
                DateUtils.normalDatePicker(context, "办理时限", djsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        djsj.setText(time);
                    }
                });
            }
        });
        photo = findViewById(R.id.yhzl_add_photo);
        photo.initFile("", new PrepareUpLoad() {
            @Override
            public void prepareUpLoad() {
                // Request code 1 must match the check in onActivityResult, or the picked image is
                // ignored.
                FileUtils.chooseFile(context, 1);
            }
        });


        findViewById(R.id.yhzl_add_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The checks run in this order and stop at the first empty field, so only one
                // message is shown at a time. zlzj is the only input not checked, and it may be
                // sent empty.
                if (StringUtil.isEmpty(yhmc.getText())) {
                    ToastUtil.s(context, "请输入隐患名称!");
                    return;
                }
                if (StringUtil.isEmpty(yhms.getText())) {
                    ToastUtil.s(context, "请输入隐患描述!");
                    return;
                }
                if (StringUtil.isEmpty(yhwz.getText())) {
                    ToastUtil.s(context, "请输入隐患位置!");
                    return;
                }
                if (StringUtil.isEmpty(yyfx.getText())) {
                    ToastUtil.s(context, "请输入原因分析!");
                    return;
                }
                if (StringUtil.isEmpty(kzcs.getText())) {
                    ToastUtil.s(context, "请输入控制措施!");
                    return;
                }
                if (StringUtil.isEmpty(yhdj.getText())) {
                    ToastUtil.s(context, "请选择隐患等级!");
                    return;
                }
                if (StringUtil.isEmpty(yhly.getText())) {
                    ToastUtil.s(context, "请选择隐患来源!");
                    return;
                }
                if (StringUtil.isEmpty(yhlx.getText())) {
                    ToastUtil.s(context, "请选择隐患类型!");
                    return;
                }
                if (StringUtil.isEmpty(zllx.getText())) {
                    ToastUtil.s(context, "请选择治理类型!");
                    return;
                }
                if (StringUtil.isEmpty(djsj.getText())) {
                    ToastUtil.s(context, "请选择办理时限!");
                    return;
                }
                // A photo is required; its path comes from the PictureUpload view, not from the
                // local file picked in onActivityResult.
                if (StringUtil.isEmpty(photo.getPath())) {
                    ToastUtil.s(context, "请拍摄照片!");
                    return;
                }

                // The hazard details, keyed by the server's field names. Each picker sends both a
                // code and a display name, for example "yhdj" and "yhdjm".
                HashMap<String, Object> map = new HashMap<>();
                map.put("pcjhId", fBean.pcjhId);
                map.put("taskId", fBean.id);
                map.put("rwlx", fBean.rwlx);
                map.put("deptId", fBean.deptId);
                map.put("deptName", fBean.deptName);
                map.put("yhmc", yhmc.getText());
                map.put("yhdj", yhdjBean.code);
                map.put("yhdjm", yhdjBean.text);
                map.put("yhly", yhlyBean.code);
                map.put("yhlym", yhlyBean.text);
                map.put("zllx", zllxBean.code);
                map.put("zllxm", zllxBean.text);
                map.put("yhlx", yhlxBean.code);
                map.put("yhlxm", yhlxBean.text);
                map.put("yhms", yhms.getText());
                map.put("yyfx", yyfx.getText());
                map.put("kzcs", kzcs.getText());
                map.put("zj", zlzj.getText());
                map.put("position", yhwz.getText());
                map.put("fhzlqx", djsj.getText());
                map.put("yhPic", photo.getPath());
                // The outer map reuses the same result endpoint as PaiChaActivity. Result "2" is
                // the "存在隐患" code there, and the hazard details go in the nested "yhqd" map.
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("id", fBean.id);
                map1.put("result", "2");
                map1.put("yhqd", map);
                postOtherAES(0, Const.getSafeUrl(), AppConst.SETRESULTBYIDFORAPP, map1);
            }
        });
        // The grant request is made here, and a denial with request code 100 reaches
        // doFailSomething.
        setPermissionScan();
    }

    /**
     * The permission is asked for once more after the first denial, not again after that.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething(){
        // The first denial sets the flag and asks again; a second denial finds the flag set and
        // does nothing.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 1 is handled, and only the first path in
        // "select_result" is used.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            FileUtils.startCompression(context, pathList.get(0), new CompressSuc() {
                @Override
                public void compressSuc(String path, Bitmap compressBitmap) {
                    // The compressed file and bitmap are handed to the upload view; submit later
                    // reads the result through photo.getPath().
                    photo.postUrlFileActivity(Const.getSafeUrl(), AppConst.SAFEPEOPLEUPLOADFILE, "0", new File(path), compressBitmap);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so this finished activity no longer receives
        // dictionary events.
        EventBus.getDefault().unregister(this);
    }
}
