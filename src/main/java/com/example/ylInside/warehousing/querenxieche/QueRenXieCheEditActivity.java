/*
 * Edits one unload record that arrives as the map extra "bean". The screen shows the record's
 * read-only fields, asks whether the goods are priced, takes a price and water yield when they
 * are, and holds photos. The pricing choice is made in a dictionary picker and comes back as a
 * DictionaryEvent on EventBus, so the activity registers in initView and unregisters in onDestroy.
 * Photos come from two sources: existing files fetched in request (what 0) and newly picked images
 * that are compressed and uploaded. Both paths append to photoData for the grid and to photoRes,
 * the server file records sent on save. Save validates the input, then posts with what 1; a 200
 * reply posts TabSecondEvent and closes the screen.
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
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.view.SelectLayout;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.XYStringCallback;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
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

/**
 * 确认卸车编辑 Activity
 */

public class QueRenXieCheEditActivity extends BaseHttpActivity {

    /**
     * Record passed in by the caller; its "shtzdId" serves as the record id for the file list, the
     * upload and the save.
     */
    private Map<String, Object> fBean;

    private SelectLayout sfdj;
    private InputLayout hwdj, shuifen;

    /**
     * Grid entries: an "add" placeholder first, then one "photo" entry per server file.
     */
    private ArrayList<FuJianBean> photoData;
    private MyGridview photoLayout;
    private FuJianAdapter photoAdapter;
    /**
     * Server file maps sent as "files" on save; entries are matched by their "path" when a photo
     * is deleted.
     */
    private ArrayList<Map<String, Object>> photoRes = new ArrayList<>();
    /**
     * Counts finished compressions for the current pick, so the upload starts only after the last
     * one.
     */
    private int yaSuoNum;

    /**
     * Current pricing choice; setSjfdj treats code "1" as yes.
     */
    private DictionaryBean sfdjBean = new DictionaryBean();//是否定价

    @Override
    protected int getContentView() {
        return R.layout.activity_querenxieche_edit;
    }

    @Override
    protected void initView() {
        setTitleStr("确认卸车");
        EventBus.getDefault().register(this);

        // Unchecked cast: the caller must put a Map as the "bean" extra, or the cast fails here.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        ((ContentItem) findViewById(R.id.fgxc_edit_gysm)).setContent(fBean.get("gysName"));
        ((ContentItem) findViewById(R.id.fgxc_edit_htbz)).setContent(fBean.get("htbz"));
        ((ContentItem) findViewById(R.id.fgxc_edit_hwmc)).setContent(fBean.get("ggxhm"));
        ((ContentItem) findViewById(R.id.fgxc_edit_hwbz)).setContent(fBean.get("hwbz"));
        ((ContentItem) findViewById(R.id.fgxc_edit_xjdj)).setContent(fBean.get("xydj"), "元");
        ((ContentItem) findViewById(R.id.fgxc_edit_cphm)).setContent(fBean.get("zcphm"));
        ((ContentItem) findViewById(R.id.fgxc_edit_ksds)).setContent(fBean.get("ksds"), "吨");
        ((ContentItem) findViewById(R.id.fgxc_edit_xcdd)).setContent(fBean.get("xcddm"));
        ((ContentItem) findViewById(R.id.fgxc_edit_xcbz)).setContent(fBean.get("bzxx"));
        ((ContentItem) findViewById(R.id.fgxc_edit_fhsj)).setContent(fBean.get("fhsj"));

        sfdj = findViewById(R.id.fgxc_edit_sfdj);
        sfdj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The query is tagged "sfdj", and onEventMainThread uses that tag to route the
                // picked entry back.
                DicMapBean dicMapBean = new DicMapBean(AppConst.ISYES);
                dicMapBean.dicMap.put("code", "isYes");
                dicMapBean.dicMap.put("parentId", "0");
                openSearchDicActivity("是否定价", "sfdj", dicMapBean);
            }
        });

        photoData = new ArrayList<>();
        photoLayout = findViewById(R.id.fgxc_edit_photo);
        photoAdapter = new FuJianAdapter(context, 5, photoData, new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (v.getId() == R.id.photo_del) {
                    // The delete view's tag holds its FuJianBean; that bean is removed from the
                    // grid, and its path is used to find the matching server record.
                    FuJianBean fBean = (FuJianBean) v.getTag(R.id.photo_del);
                    String path = fBean.path;
                    photoData.remove(fBean);
                    photoAdapter.replaceAll(photoData);
                    // xBean starts as an empty map, so when no path matches, the remove call
                    // leaves photoRes unchanged; if several records match, only the last match is
                    // removed.
                    Map<String, Object> xBean = new HashMap<>();
                    for (Map<String, Object> rMap : photoRes) {
                        Log.e("TAG", "onNoFastClick: " + path);
                        if (String.valueOf(rMap.get("path")).equals(path)) {
                            xBean = rMap;
                        }
                    }
                    photoRes.remove(xBean);
                }
            }
        });
        photoLayout.setAdapter(photoAdapter);

        hwdj = findViewById(R.id.fgxc_edit_hwdj);
        hwdj.setLimitCount(2);
        shuifen = findViewById(R.id.fgxc_edit_shuifen);
        shuifen.setLimitCount(2);

        findViewById(R.id.fgxc_edit_save).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run in order and stop at the first failure; the price and water fields
                // are required only when the choice text is "是". Example: water "5" is numeric and
                // not below 0, but fails the 10 to 100 range check.
                if (StringUtil.isEmpty(sfdj.getText())) {
                    ToastUtil.s(context, "请选择是否定价");
                } else if (sfdj.getText().equals("是") && StringUtil.isEmpty(hwdj.getText())) {
                    ToastUtil.s(context, "请输入货物定价");
                } else if (sfdj.getText().equals("是") && StringUtil.isEmpty(shuifen.getText())) {
                    ToastUtil.s(context, "请输入出水率");
                } else if (sfdj.getText().equals("是") && !MathUtils.isNumber(shuifen.getText())) {
                    ToastUtil.s(context, "请输入正确的出水率");
                } else if (sfdj.getText().equals("是") && Double.valueOf(shuifen.getText()) < 0) {
                    ToastUtil.s(context, "出水率数值需大于0");
                } else if (sfdj.getText().equals("是") && (Double.valueOf(shuifen.getText()) < 10
                        || Double.valueOf(shuifen.getText()) > 100)) {
                    ToastUtil.s(context, "请输入10到100的出水率值");
                } else if (photoRes.size() < 2) {
                    ToastUtil.s(context, "请至少拍摄两张照片");
                } else {
                    Map<String, Object> param = new HashMap<>();
                    param.put("shtzdhId", fBean.get("shtzdId"));
                    param.put("isdj", sfdjBean.code);
                    param.put("isdjm", sfdjBean.text);
                    param.put("hwdj", hwdj.getText());
                    // Water yield is sent as "" when blank; the price is sent as typed, and it is
                    // already cleared when the choice is not yes.
                    param.put("fgtsf", StringUtil.isEmpty(shuifen.getText()) ? "" : shuifen.getText());
                    param.put("files", photoRes);
                    postAES(1, AppConst.CGJLBDKSUPDATEDJ, param);
                }
            }
        });
        // Starts from the stored choice; String.valueOf turns a missing value into "null", which
        // is not "1", so the price inputs start hidden.
        sfdjBean.code = String.valueOf(fBean.get("isdj"));
        sfdjBean.text = String.valueOf(fBean.get("isdjm"));

        // The placeholder is added before any photo, so fetched and uploaded photos always follow
        // it.
        photoData.add(new FuJianBean("add"));
        photoAdapter.replaceAll(photoData);

        setSjfdj();
    }

    @Override
    protected void onSuccess(int what, String result) {
        // Reply to the file-list request from request(): existing files are appended just like
        // fresh uploads.
        if (what == 0) {
            try {
                MapBeanList mapBeanList = FastJsonUtils.getMapList(result, MapBeanList.class);
                if (mapBeanList.isSuccess()) {
                    for (Map<String, Object> map : mapBeanList.res) {
                        photoData.add(new FuJianBean("photo", String.valueOf(map.get("path"))));
                    }
                    photoAdapter.replaceAll(photoData);
                    photoRes.addAll(mapBeanList.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            // Reply to the save; any code other than 200 leaves the screen open with no message.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                EventBus.getDefault().post(new TabSecondEvent());
                ToastUtil.s(context, "编辑成功");
                finish();
            }
        }
    }

    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("sfdj")) {//选中是否定价
            // When DicUtils.checkChange reports no change from the current choice, nothing is
            // touched, so typed values stay.
            if (!DicUtils.checkChange(sfdjBean, event.dicList.get(0))) {
                return;
            }
            Log.e("TAG", "onEventMainThread: 修改了");
            sfdjBean = event.dicList.get(0);
            setSjfdj();
        }
    }

    /**
     * 设置是否定价后界面改变
     */
    private void setSjfdj() {
        sfdj.setText(sfdjBean.text);
        // Choosing anything other than code "1" hides and clears both inputs, so save then sends
        // empty price and water values.
        if (sfdjBean.code.equals("1")) {//如果选中是
            hwdj.setVisibility(View.VISIBLE);
            shuifen.setVisibility(View.VISIBLE);
        } else {
            hwdj.setVisibility(View.GONE);
            hwdj.setText("");
            shuifen.setVisibility(View.GONE);
            shuifen.setText("");
        }
    }

    @Override
    protected void request() {
        // Pre-fills the price and water yield from the record only when it is already marked as
        // priced.
        if (StringUtil.isNotEmpty(sfdjBean.code) && sfdjBean.code.equals("1")) {
            hwdj.setText(fBean.get("hwdj"));
            shuifen.setText(fBean.get("fgtsf"));
        }

        Map<String, Object> param = new HashMap<>();
        param.put("pid", fBean.get("shtzdId"));
        get(0, AppConst.SYSFILELISTDATAS, param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK is the photo picker, which returns its paths under
        // "select_result".
        if (requestCode == 1 && resultCode == RESULT_OK) {//选择的照片
            final List<String> path = data.getStringArrayListExtra("select_result");
            final HashMap<String, File> fileMap = new HashMap<>();
            // Resets the counter for this pick; with 3 paths, the third callback brings it to 3
            // and triggers one upload. fileMap is keyed by path, so a repeated path is sent once.
            yaSuoNum = 0;
            FileUtils.startCompression(context, path, new CompressSuc() {
                @Override
                public void compressSuc(String selectPath, Bitmap b) {
                    yaSuoNum++;
                    fileMap.put(selectPath, new File(selectPath));
                    if (path.size() == yaSuoNum) {
                        upLoadFile(fileMap);
                    }
                }
            });
        }
    }

    /**
     * 上传文件
     */
    private void upLoadFile(HashMap<String, File> fileMap) {
        // Sends every picked file as the multipart field "files", with the record id as "pid".
        OkHttpUtils.post().files("files", fileMap).addParams("pid", String.valueOf(fBean.get("shtzdId"))).
                url(Const.getUrl() + "sysFile/uploadFilesFgt").
                build().execute(new XYStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Hides the loading view and asks the user to retry; nothing is added to the photo
                // lists.
                if (e != null) {
                    MyLog.e("Exception:" + e.getMessage());
                }
                ((BaseHttpActivity) context).hideLoadView();
                ToastUtil.s(context, "上传失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ((BaseHttpActivity) context).hideLoadView();
                MyLog.e("onResponse:" + response);
                // The photo lists and the grid are updated only while the activity is not
                // finishing.
                if (context != null && !((BaseHttpActivity) context).isFinishing()) {
                    try {
                        MapBeanList mapBeanList = FastJsonUtils.getMapList(response, MapBeanList.class);
                        if (mapBeanList.isSuccess()) {
                            for (Map<String, Object> map : mapBeanList.res) {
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
                // The loading view is shown only when the network is available; otherwise only a
                // toast appears.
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
        EventBus.getDefault().unregister(this);
    }
}
