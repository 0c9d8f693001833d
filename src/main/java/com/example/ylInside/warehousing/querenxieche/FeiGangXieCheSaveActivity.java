/*
 * Confirms an unloading for one TransportBean record passed as "bean": it shows the record,
 * gathers a deduction tonnage, an unloading place, a yes/no dictionary choice with price and rate,
 * remarks and photos, then posts them as request 0. Dictionary picks come back as DictionaryEvent
 * on the main thread through EventBus, registered in initView and unregistered in onDestroy.
 * Photos picked elsewhere return through onActivityResult with request code 1, are compressed and
 * uploaded in one batch. The server's file maps land in photoRes, which both the delete handler
 * and the save check read. A successful save posts TabFirstEvent and closes the screen.
 */
package com.example.ylInside.warehousing.querenxieche;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.FuJianBean;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.adapter.FuJianAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.view.SelectLayout;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.XYStringCallback;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DicUtils;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.util.file.CompressSuc;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.MyGridview;
import com.dorverix.lyklibrary.view.NetworkUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class FeiGangXieCheSaveActivity extends BaseHttpActivity {
    /**
     * hwdj and shuifen are shown only while sfdjBean.code is "1"; when hidden their text is
     * cleared, so an empty string is what gets posted.
     */
    private InputLayout ksds, hwdj, shuifen, bzxx;
    private SelectLayout xcdd, sfdj;
    /**
     * Grid items: the "add" tile first, then one "photo" entry per uploaded path.
     */
    private ArrayList<FuJianBean> photoData;
    private MyGridview photoLayout;
    private FuJianAdapter photoAdapter;
    /**
     * Gets entries only from successful uploads and loses them on delete; its size, not
     * photoData's, is what the save checks against two.
     */
    private ArrayList<Map<String, Object>> photoRes = new ArrayList<>();
    private TransportBean fBean;
    /**
     * Counts finished compressions of the current pick; it is reset before each batch and compared
     * with the number of picked paths.
     */
    private int yaSuoNum;
    /**
     * Filled either from the record's xcdd and xcddm in initView or from a dictionary pick, and
     * supplies both place fields of the save.
     */
    private DictionaryBean xcckBean = new DictionaryBean();
    /**
     * Set to code "1", text "是" in initView, so the price and rate inputs start visible.
     */
    private DictionaryBean sfdjBean = new DictionaryBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_feigangxieche_save;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, final String response) {
        switch (requestCode) {
            case 0:
                // Only a JSON code of 200 counts as saved; any other code leaves the form open
                // with no message from this method.
                if (FastJsonUtils.getJsonCode(response) == 200) {
                    // Subscribers to TabFirstEvent receive it before this screen closes.
                    EventBus.getDefault().post(new TabFirstEvent());
                    ToastUtil.s(context, "卸车成功");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives dictionary picks; the event's type string says which field was picked, and an empty
     * type is ignored. Only the first entry of dicList is used.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("xcdd")) {
            // The unloading place is replaced on every pick, even when the same entry is picked
            // again.
            xcckBean = event.dicList.get(0);
            xcdd.setText(xcckBean.text);
        } else if (event.type.equals("sfdj")) {
            // When checkChange returns false the method returns early, so the visible inputs and
            // their typed values stay as they are.
            if (!DicUtils.checkChange(sfdjBean, event.dicList.get(0))) {
                return;
            }
            Log.e("TAG", "onEventMainThread: 修改了");
            sfdjBean = event.dicList.get(0);
            sfdj.setText(sfdjBean.text);
            // Example: switching from code "1" to any other code hides both inputs and empties
            // them, so the save sends hwdj "" and fgtsf ""; switching back shows them empty.
            if (sfdjBean.code.equals("1")) {
                hwdj.setVisibility(View.VISIBLE);
                shuifen.setVisibility(View.VISIBLE);
            } else {
                hwdj.setVisibility(View.GONE);
                hwdj.setText("");
                shuifen.setVisibility(View.GONE);
                shuifen.setText("");
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("确认卸车");
        // The "bean" extra must be a TransportBean; without it the display rows below throw.
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        // Registered here and unregistered in onDestroy, so DictionaryEvent picks arrive only
        // while the screen exists.
        EventBus.getDefault().register(this);
        ((ContentItem) findViewById(R.id.fgxc_gysm)).setContent(fBean.gysName);
        ((ContentItem) findViewById(R.id.fgxc_htbz)).setContent(fBean.bzxx);
        ((ContentItem) findViewById(R.id.fgxc_hwmc)).setContent(fBean.hwmcm + "/" + fBean.ggxhm);
        ((ContentItem) findViewById(R.id.fgxc_hwbz)).setContent(fBean.hwbz);
        ((ContentItem) findViewById(R.id.fgxc_xjdj)).setContent(fBean.xydj, "元");
        ((ContentItem) findViewById(R.id.fgxc_cphm)).setContent(fBean.zcphm);
        ((ContentItem) findViewById(R.id.fgxc_fhsj)).setContent(fBean.fhsj);
        ksds = findViewById(R.id.fgxc_ksds);
        ksds.setLimitCount(3);
        xcdd = findViewById(R.id.fgxc_xcdd);
        xcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The "xcdd" passed to openSearchDicActivity matches the type checked in
                // onEventMainThread, as "sfdj" does for the second picker.
                DicMapBean dicMapBean = new DicMapBean(AppConst.ISYES);
                dicMapBean.dicMap.put("code", "xcdd");
                openSearchDicActivity("卸车地点", "xcdd", dicMapBean);
            }
        });
        // The record's own place is used as the default only when both its code and its name are
        // non-empty; otherwise the field stays blank and must be picked.
        if (StringUtil.isNotEmpty(fBean.xcdd) && StringUtil.isNotEmpty(fBean.xcddm)) {
            xcckBean.code = fBean.xcdd;
            xcckBean.text = fBean.xcddm;
            xcdd.setText(xcckBean.text);
        }
        sfdj = findViewById(R.id.fgxc_sfdj);
        sfdj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DicMapBean dicMapBean = new DicMapBean(AppConst.ISYES);
                dicMapBean.dicMap.put("code", "isYes");
                dicMapBean.dicMap.put("parentId", "0");
                openSearchDicActivity("是否定价", "sfdj", dicMapBean);
            }
        });
        photoData = new ArrayList<>();
        photoLayout = findViewById(R.id.fgxc_photo);
        // The listener reacts only to views with id photo_del; other taps in the grid are not
        // handled here.
        photoAdapter = new FuJianAdapter(context, 5, photoData, new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                //删除图片
                if (v.getId() == R.id.photo_del) {
                    FuJianBean fuJianBean = (FuJianBean) v.getTag(R.id.photo_del);
                    String path = fuJianBean.path;
                    // The grid entry is removed by object, then the matching upload map is found
                    // by comparing its "path" text with the entry's path.
                    photoData.remove(fuJianBean);
                    photoAdapter.replaceAll(photoData);
                    Map<String, Object> map = new HashMap<>();
                    // The loop keeps the last match; if none matches, the removal is attempted
                    // with the new empty map instead.
                    for (Map<String, Object> tempMap : photoRes) {
                        Log.e("TAG", "onNoFastClick: " + path);
                        if (String.valueOf(tempMap.get("path")).equals(path)) {
                            map = tempMap;
                        }
                    }
                    photoRes.remove(map);
                }
            }
        });
        photoLayout.setAdapter(photoAdapter);
        hwdj = findViewById(R.id.fgxc_hwdj);
        hwdj.setLimitCount(2);
        shuifen = findViewById(R.id.fgxc_shuifen);
        shuifen.setLimitCount(2);
        bzxx = findViewById(R.id.fgxc_bzxx);
        // Default is code "1", matching the visible price and rate inputs set just below;
        // onEventMainThread compares later picks against this bean.
        sfdjBean.code = "1";
        sfdjBean.text = "是";
        sfdj.setText(sfdjBean.text);
        hwdj.setVisibility(View.VISIBLE);
        shuifen.setVisibility(View.VISIBLE);
        photoLayout.setVisibility(View.VISIBLE);
        // The single "add" entry goes in before any upload, so uploaded photos are appended after
        // it.
        photoData.add(new FuJianBean("add"));
        photoAdapter.replaceAll(photoData);
        findViewById(R.id.fgxc_save).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Validation runs top to bottom and stops at the first failure with a toast;
                // nothing is sent until every check passes.
                KeyBordsUtils.hintKeyBoard(context);
                if (StringUtil.isEmpty(ksds.getText())) {
                    ToastUtil.s(context, "请输入扣损吨数");
                    return;
                }
                // Text that is not a number is refused with a message; this check limits one
                // deduction to 100 t.
                if (!MathUtils.isNumber(ksds.getText())) {
                    ToastUtil.s(context, "请输入正确的扣损吨数");
                    return;
                }
                // Example: "100" passes and "100.5" is refused.
                if (Double.valueOf(ksds.getText()) > 100) {
                    ToastUtil.s(context, "单次扣重不允许超出100吨");
                    return;
                }
                if (StringUtil.isEmpty(xcdd.getText())) {
                    ToastUtil.s(context, "请选择卸车地点");
                    return;
                }
                if (StringUtil.isEmpty(sfdj.getText())) {
                    ToastUtil.s(context, "请选择是否定价");
                    return;
                }
                // The price and rate checks apply only when the shown choice text is "是";
                // otherwise both may be empty.
                if (sfdj.getText().equals("是") && StringUtil.isEmpty(hwdj.getText())) {
                    ToastUtil.s(context, "请输入货物定价");
                    return;
                }
                if (sfdj.getText().equals("是") && StringUtil.isEmpty(shuifen.getText())) {
                    ToastUtil.s(context, "请输入出水率");
                    return;
                }
                if (sfdj.getText().equals("是") && !MathUtils.isNumber(shuifen.getText())) {
                    ToastUtil.s(context, "请输入正确的出水率");
                    return;
                }
                // Any negative rate stops here; values from 0 to just under 10 pass this check and
                // are caught by the next one.
                if (sfdj.getText().equals("是") && Double.valueOf(shuifen.getText()) < 0) {
                    ToastUtil.s(context, "出水率数值需大于0");
                    return;
                }
                // Example: 5 fails, 10 and 100 pass, 100.1 fails, so accepted rates run from 10 to
                // 100 inclusive.
                if (sfdj.getText().equals("是") && (Double.valueOf(shuifen.getText()) < 10 || Double.valueOf(shuifen.getText()) > 100)) {
                    ToastUtil.s(context, "请输入10到100的出水率值");
                    return;
                }
                //图片
                if (photoRes.size() < 2) {
                    ToastUtil.s(context, "请至少拍摄两张照片");
                    return;
                }
                HashMap<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("bdhm", fBean.bdhm);
                jsonMap.put("bdid", fBean.bdid);
                jsonMap.put("shtzdh", fBean.shtzdh);
                jsonMap.put("ksds", ksds.getText());
                // Place code and name come from xcckBean, not from the text field, so both reflect
                // the last pick or the record's default.
                jsonMap.put("xcdd", xcckBean.code);
                jsonMap.put("xcddm", xcckBean.text);
                jsonMap.put("isdj", sfdjBean.code);
                jsonMap.put("isdjm", sfdjBean.text);
                // hwdj is sent as typed, even when empty, while fgtsf is set to "" explicitly when
                // the rate field is empty.
                jsonMap.put("hwdj", hwdj.getText());
                jsonMap.put("fgtsf", StringUtil.isEmpty(shuifen.getText()) ? "" : shuifen.getText());
                // files carries the maps returned by the uploads as they are.
                jsonMap.put("files", photoRes);
                jsonMap.put("bzxx", bzxx.getText());
                // status and statusName are fixed values sent with every save.
                jsonMap.put("status", "16328004677830000976");
                jsonMap.put("statusName", "二次计量");
                // Sends request 0, whose reply is handled in onSuccess.
                postAES(0, AppConst.CGJLBDKSSAVECGJLBDXC, jsonMap);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with result -1, which is Activity.RESULT_OK; "select_result"
        // must hold the picked paths.
        if (requestCode == 1 && resultCode == -1) {
            final List<String> path = data.getStringArrayListExtra("select_result");
            final HashMap<String, File> fileMap = new HashMap<>();
            //压缩
            yaSuoNum = 0;
            FileUtils.startCompression(context, path, new CompressSuc() {
                @Override
                public void compressSuc(String imgPath, Bitmap bitmap) {
                    // Example: picking 3 images uploads once, on the third compressSuc call, with
                    // all three files keyed by the path each callback reports.
                    yaSuoNum++;
                    fileMap.put(imgPath, new File(imgPath));
                    if (path.size() == yaSuoNum) {
                        upLoadFile(fileMap);
                    }
                }
            });
        }
    }

    /**
     * 上传多附件
     */
    private void upLoadFile(HashMap<String, File> files) {
        // Sends all compressed files in one multipart post with the record's id as pid; the
        // loading view opened in onBefore is closed in both onError and onResponse.
        OkHttpUtils.post().files("files", files).addParams("pid", fBean.id).
                url(Const.getUrl() + "sysFile/uploadFilesFgt").build().execute(new XYStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e != null) {
                    MyLog.e("Exception:" + e.getMessage());
                }
                ((BaseHttpActivity) context).hideLoadView();
                // A failed upload adds nothing to photoRes, so those photos must be picked again.
                ToastUtil.s(context, "上传失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ((BaseHttpActivity) context).hideLoadView();
                MyLog.e("onResponse:" + response);
                // Results are applied only while the activity is still open, so a response
                // arriving after it closes changes nothing.
                if (context != null && !((BaseHttpActivity) context).isFinishing()) {
                    try {
                        MapBeanList mapBeanList = FastJsonUtils.getMapList(response, MapBeanList.class);
                        if (mapBeanList.isSuccess()) {
                            for (Map<String, Object> map : mapBeanList.res) {
                                // Each returned path becomes a "photo" tile after the existing
                                // tiles, and the same maps are appended to photoRes, keeping tile
                                // paths and photoRes paths in step for the delete lookup.
                                photoData.add(new FuJianBean("photo", String.valueOf(map.get("path"))));
                            }
                            photoAdapter.replaceAll(photoData);
                            photoRes.addAll(mapBeanList.res);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MyLog.e("activity 已经销毁！");
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // With no network this shows a toast instead of the loading view.
                if (!NetworkUtil.isNetWorkAvailable(context)) {
                    ToastUtil.s(context, "网络不可用，请检查网络配置后重试！");
                } else {
                    ((BaseHttpActivity) context).showLoadView();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initView, after the superclass teardown.
        EventBus.getDefault().unregister(this);
    }
}
