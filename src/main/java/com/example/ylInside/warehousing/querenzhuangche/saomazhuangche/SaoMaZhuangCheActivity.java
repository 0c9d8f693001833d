/*
 * Drives scan-based loading for one order: it shows the order's fields, hosts two tabbed fragments
 * for loaded and waiting goods, and lets the user scan codes to add goods. A scan result for
 * QRZCCODE triggers a GET with tag 0, and that reply opens a confirm dialog. The dialog's confirm
 * posts tag 1 to the edit or the add endpoint, chosen by QRZCUtils.isEdit. When tag 1 succeeds, a
 * reload event goes to the selected tab and, in edit mode, the spec list is fetched again with tag
 * 2. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.MapEvent;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanUtils;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.example.ylInside.warehousing.querenzhuangche.event.SmzcAddedEvent;
import com.example.ylInside.warehousing.querenzhuangche.event.SmzcAddingEvent;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.event.SmzcEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;

public class SaoMaZhuangCheActivity
        extends BaseHttpActivity {
    
    
    private ContentItem hwmc, ggxh, khmc, cphm, shbz, jhjs;
    private FragmentManager manager;
    /**
     * Fragment currently shown in the tab container; check swaps it when the tab changes.
     */
    private Fragment cuur;
    private MyTabLayout zcTab;
    private ArrayList<TabBean> tabBeans;
    private TransportBean fBean;
    /**
     * The order's own spec comes first, then each spec from the tag 2 list. The spec row's popup
     * and getGgxhs both read this list.
     */
    private ArrayList<String> ggxhs = new ArrayList<>();
    /**
     * Path of the selected tab, "addEd" or "addIng", set by the tab callbacks. It decides which
     * reload event onSuccess and check post.
     */
    private String type;
    /**
     * Allows the permission request to be retried once only after a refusal.
     */
    private boolean permissionRetried = false;
    private View editXh;
    /**
     * 添加列表
     */
    private ArrayList<TransportBean> addEd = new ArrayList<>();
    /**
     * Request code for the scanner; onActivityResult only handles results that carry it.
     */
    private int QRZCCODE = 5656;
    
    @Override
    protected void onSuccess(int type, String s) {
        if (type == 0) {
            try {
                // Parse errors are caught and only printed, so a malformed scan reply opens no
                // dialog.
                TransportBean scanBean = FastJsonUtils.getDataBean(s, TransportBean.class);
                if (scanBean.isSuccess()) {
                    showHw(scanBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 1 && FastJsonUtils.getJsonCode(s) == 200) {
            ToastUtil.s(context, "操作成功");
            // Here this.type is the selected tab path, not the reply tag; the event makes that
            // tab's fragment reload.
            if (this.type.equals("addEd")) {
                EventBus.getDefault().post(new SmzcAddedEvent());
            } else if (this.type.equals("addIng")) {
                EventBus.getDefault().post(new SmzcAddingEvent());
            }
            // In edit mode the spec list is fetched again so ggxhs matches the change just saved.
            if (QRZCUtils.isEdit(fBean)) {
                request();
            }
        }
        if (type == 2) {
            try {
                TransportList xs = FastJsonUtils.getList(s, TransportList.class);
                if (xs.isSuccess()) {
                    // The spec row gets the "more" drawable only when the list has entries; 0
                    // means no drawable.
                    if (xs.res.size() != 0) {
                        ggxh.setContentDrawable(fBean.ggxhm, R.drawable.more);
                    } else {
                        ggxh.setContentDrawable(fBean.ggxhm, 0);
                    }
                    // The list is rebuilt on every reply. For example, own spec "X" and two rows
                    // "Y" and "Z" give [X, Y, Z].
                    ggxhs.clear();
                    ggxhs.add(fBean.ggxhm);
                    for (TransportBean s1 : xs.res) {
                        ggxhs.add(s1.ggxhm);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Dialog for one scanned item. The warehouse shown is the order's own (fBean), not the scanned
     * item's.
     */
    private void showHw(final TransportBean scanBean) {
        View node = LayoutInflater.from(context).inflate(R.layout.smzc_qrzc_scan, null);
        final AlertDialog show = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(node)
                .show();
        
        ((ContentItem) node.findViewById(R.id.scan_hwmc)).setContent(scanBean.hwmcm);
        ((ContentItem) node.findViewById(R.id.scan_ggxh)).setContentCiPin(scanBean.ggxhm, scanBean.isok);
        ((ContentItem) node.findViewById(R.id.scan_ckmc)).setContent(fBean.scckm);
        ((ContentItem) node.findViewById(R.id.scan_xh)).setContent(scanBean.qrxh);
        ((ContentItem) node.findViewById(R.id.scan_rkds)).setContent(scanBean.hwds, "吨");
        ((ContentItem) node.findViewById(R.id.scan_rkjs)).setContent(scanBean.hwjs, "卷");
        node.findViewById(R.id.scan_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                show.dismiss();
            }
        });
        node.findViewById(R.id.scan_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                // The dialog closes before the post. The request carries the scanned item's id and
                // isok together with the order's thtzdId.
                show.dismiss();
                HashMap map = new HashMap<>();
                map.put("id", scanBean.id);
                map.put("thtzdId", fBean.thtzdId);
                map.put("isok", scanBean.isok);
                // flag is always sent as "1" from this dialog.
                map.put("flag", "1");
                // Edit mode posts to the edit endpoint, and any other mode posts to the add/delete
                // endpoint. Both replies come back as tag 1.
                if (QRZCUtils.isEdit(fBean)) {
                    postAES(1, AppConst.EDITXSJLBDSCANZC, map);
                } else {
                    postAES(1, AppConst.ADDORDELRKDHW, map);
                }
            }
        });
    }
    
    @Override
    protected void initView() {
        setTitleStr("扫码装车");
        // Paired with the unregister in onDestroy; the onEventMainThread handlers only receive
        // events while the activity is registered.
        EventBus.getDefault().register(this);
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        editXh = findViewById(R.id.qrzc_editxh);
        editXh.setVisibility(View.VISIBLE);
        editXh.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, SmzcEidtXhActivity.class);
                intent.putExtra("bean", fBean);
                // Hands the current addEd list to the edit screen.
                intent.putExtra("addEd", addEd);
                startActivity(intent);
            }
        });
        hwmc = findViewById(R.id.qrzc_hwmc);
        ggxh = findViewById(R.id.qrzc_ggxh);
        khmc = findViewById(R.id.qrzc_khmc);
        cphm = findViewById(R.id.qrzc_cphm);
        shbz = findViewById(R.id.qrzc_shbz);
        jhjs = findViewById(R.id.qrzc_jhjs);
        // initTab must follow the read of fBean, because it puts fBean into the fragments'
        // arguments.
        initTab();
        initData();
        setPermission();
        initRightView("扫码装车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                // The scan result comes back through onActivityResult under QRZCCODE.
                ScanUtils.doScan(context,
                        new ScanBean("扫码装车", QRZCCODE));
            }
        });
        
        
        // This overrides the earlier VISIBLE setting: the edit-spec button is hidden in edit mode
        // and shown otherwise.
        if (QRZCUtils.isEdit(fBean)) {
            editXh.setVisibility(View.GONE);
        } else {
            editXh.setVisibility(View.VISIBLE);
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's reply with its own result code is handled; every other result goes
        // only to super.
        if (requestCode == QRZCCODE && resultCode == ScanUtils.scanResultCode) {
            
            String value = data.getStringExtra(ScanActivity.SCAN_RESULT);
            // An empty scan sends no request.
            if (StringUtil.isEmpty(value)) {
                return;
            }
            
            HashMap<String, Object> map = new HashMap<>();
            // The scanned text is sent as scpc, and the reply is handled as tag 0.
            map.put("scpc", value);
            get(0, AppConst.DOSCANFORRKDHWSCANZC, map);
        }
    }
    
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // If permission is refused the first time, it is asked for once more.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermission();
        }
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_sao_ma_zhuang_che;
    }
    
    @Override
    protected void request() {
        // Fetches the order's detail list by thtzdId with tag 2; onSuccess turns the list into
        // ggxhs. It runs on MapEvent and after edit-mode saves.
        HashMap<String, Object> map = new HashMap<>();
        map.put("thtzdId", fBean.thtzdId);
        get(2, AppConst.XSTHTZDDETAILLISTDATAS, map);
    }
    
    public void onEventMainThread(SmzcEvent event) {
        this.addEd = event.data;
    }
    
    public void onEventMainThread(MapEvent event) {
        request();
    }
    
    private void initTab() {
        // Both fragments share one Bundle that holds fBean.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", fBean);
        tabBeans = new ArrayList<>();
        TabBean tabBean = new TabBean();
        // Each tab's path is also the tag of its fragment and the value of type, which check and
        // onSuccess compare.
        tabBean.path = "addEd";
        tabBean.name = "已装车";
        tabBean.fragment = new SmzcAddedFragment();
        tabBean.fragment.setArguments(bundle);
        TabBean tabBean1 = new TabBean();
        tabBean1.path = "addIng";
        tabBean1.name = "待装车";
        tabBean1.fragment = new SmzcAddingFragment();
        tabBean1.fragment.setArguments(bundle);
        tabBeans.add(tabBean);
        tabBeans.add(tabBean1);
        
        zcTab = findViewById(R.id.qrzc_tab);
        zcTab.setTab(tabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                // The first selection only records the path and does not call check, because
                // initFragment already shows the first fragment.
                type = path;
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                type = path;
                check();
            }
        });
        initFragment();
    }
    
    private void initFragment() {
        // On a fresh start both fragments are added, and only the first is shown. After recreation
        // the manager has restored them, so they are looked up by tag and the first is shown again.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            for (int i = 0; i < tabBeans.size(); i++) {
                if (i == 0) {
                    // Fragments are added with their path as tag, so check can find them later
                    // with findFragmentByTag.
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .show(tabBeans.get(i).fragment).commitAllowingStateLoss();
                } else {
                    manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
                            .hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
                }
            }
            cuur = tabBeans.get(0).fragment;
        } else {
            // After recreation the first tab is selected again, so its fragment shows.
            cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
            // A single transaction shows the first fragment and hides every other fragment looked
            // up by tag.
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
            for (int i = 1; i < tabBeans.size(); i++) {
                restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
            }
            restore.commitAllowingStateLoss();
        }
    }
    
    private void check() {
        FragmentManager fm = getSupportFragmentManager();
        // If the selected tab's fragment is already the current one, nothing is posted or swapped.
        Fragment fragment = fm.findFragmentByTag(type);
        if (cuur == fragment) {
            return;
        }
        // The newly selected tab is told to reload before it is shown.
        if (this.type.equals("addEd")) {
            EventBus.getDefault().post(new SmzcAddedEvent());
        } else if (this.type.equals("addIng")) {
            EventBus.getDefault().post(new SmzcAddingEvent());
        }
        fm.beginTransaction()
                .show(fragment)
                .hide(cuur)
                .commitAllowingStateLoss();
        // cuur is updated so the next switch hides this fragment.
        cuur = fragment;
    }
    
    
    private void initData() {
        hwmc.setContent(fBean.hwlxm + "/" + fBean.hwmcm);
        ggxh.setContent(fBean.ggxhm);
        ggxh.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // With no specs yet, tapping the row shows nothing.
                if (ggxhs == null || ggxhs.size() == 0) {
                    return;
                }
                // Each spec is wrapped in brackets; for example, [A, B] gives "已选规格型号：【A】【B】".
                String tips = "已选规格型号：";
                for (String s : ggxhs) {
                    tips += "【" + s + "】";
                }
                PopUtils.showOnlyPop(context, tips);
            }
        });
        khmc.setContent(fBean.khmcName);
        jhjs.setContent(fBean.hwjsJh, "卷");
        cphm.setContent(fBean.zcphm);
        shbz.setContent(fBean.shbz);
        
    }
    
    /**
     * Returns the activity's own list, which the tag 2 replies clear and refill.
     */
    public ArrayList<String> getGgxhs() {
        return ggxhs;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        
    }
}
