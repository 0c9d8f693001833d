/*
 * Shows the driver's bound vehicle and its current load document, and drives the actions that
 * document's status allows. The page loads through initXC, and every server reply comes back to
 * onSuccess, which tells them apart by request code: 0 loads the page, 1 binds, 2 unbinds, 3 looks
 * up an unload point, and 4 covers every save, delete or enter/exit action. Scan results return
 * through onActivityResult and start requests 1 or 3, or open SjzcZhuangCheDan. A WebSocket opened
 * in request() fills bfBean, and the MyCount timer sends a socket message about every two seconds.
 * initBean, bfBean, socket and count are shared by all these paths.
 */
package com.example.ylInside.transport.sijizhuangchedan;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanUtils;
import com.example.ylInside.transport.bean.CarBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.ZcdBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.util.refreshHead.DoRefresh;
import com.dorverix.lyklibrary.util.refreshHead.RefreshHead;
import com.dorverix.lyklibrary.util.webSocket.MyWebSocket;
import com.dorverix.lyklibrary.util.webSocket.SocketBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.net.URI;
import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;

import org.java_websocket.handshake.ServerHandshake;

/**
 * 司机装车单
 */
public class SiJiZhuangCheDanActivity extends BaseHttpActivity {
    /**
     * bind and noBind are switched as a pair, so that exactly one shows, depending on whether
     * request 0 returns a non-empty vehicle plate.
     */
    private View bind, noBind;
    private RefreshHead refreshHead;
    private TextView cphm;
    private ContentItem status, lspz;
    private View noZcd;
    private ImageView zcdewm;
    private ContentItem bh, hwmc, zcr, zcdd, zcsj, zcbz;
    private View gbxxLayout;
    private TextView gbxx;
    private View qrjl;
    /**
     * Replaced on each successful parse of request 0, then read by socket sends, the button
     * handlers and the load-scan intent.
     */
    private TransportBean initBean = new TransportBean();
    /**
     * Filled by SjzcUtils.getSocketMsg from each socket message; its progress, id, error and
     * ledContent drive the weighing UI, and clearBfData resets it after each UI update.
     */
    private SocketBean bfBean = new SocketBean();
    /**
     * A 2000 ms countdown with 1000 ms ticks, whose onFinish restarts it, so once started it sends
     * a socket message about every 2 s until cancelled or destroyed.
     */
    private MyCount count = new MyCount(2000, 1000);
    private SunMenuBean menuBean;
    private View smzc;
    private View delZcd;
    /**
     * dialog and gbContent are set only when a qrjl tap opens the weighing dialog, and onMessage
     * updates gbContent while that dialog is showing.
     */
    private AlertDialog dialog;
    private TextView gbContent;
    /**
     * Created on a background thread in request() and set to null in onDestroy; the reconnect
     * thread checks it for null before reconnecting.
     */
    private MyWebSocket socket;
    private View smxc;
    /**
     * BINDCODE, SMXCCODE and SMZCCODE are handed to the scanner through ScanBean and matched again
     * in onActivityResult to pick the flow.
     */
    private final int BINDCODE = 5656;
    private final int SMXCCODE = 5252;
    private TextView jccc;
    private final int SMZCCODE = 5151;
    /**
     * Makes doFailSomething retry at most once per activity instance, because nothing resets it.
     */
    private boolean permissionRetried = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_si_ji_zhuang_che_dan;
    }

    /**
     * The if blocks are independent, but each request code matches only one of them; a parse error
     * is printed and leaves the screen unchanged.
     */
    @Override
    protected void onSuccess(int requestCode, String json) {
        if (requestCode == 0) {
            try {
                initBean = FastJsonUtils.getDataBean(json, TransportBean.class);
                if (initBean.isSuccess()) {
                    // A non-empty plate means a vehicle is bound; an empty one shows the no-bind
                    // layout and turns pull-to-refresh off.
                    if (StringUtil.isNotEmpty(initBean.cnCar.zcphm)) {
                        bind.setVisibility(View.VISIBLE);
                        noBind.setVisibility(View.GONE);
                        // Pull-to-refresh stays on only while a vehicle is bound, and each pull
                        // calls initXC.
                        controlRefresh(true);
                        cphm.setText(LTextUtils.getText(initBean.cnCar.zcphm));
                        lspz.setContent(initBean.cnCar.zdpz, "吨");
                        bh.setContent(initBean.jhJzj.jzjbh);
                        hwmc.setContent(initBean.jhJzj.ggxhm);
                        zcr.setContent(initBean.jhJzj.zcrName);
                        zcdd.setContent(initBean.jhJzj.zcckm);
                        zcbz.setContent(initBean.jhJzj.zcbz);
                        zcsj.setContent(initBean.jhJzj.zcsj);
                        //没有有效的装车单
                        if (!checkZcd(initBean.jhJzj)) {
                            status.setContent("空闲中");
                            noZcd.setVisibility(View.VISIBLE);
                            zcdewm.setVisibility(View.GONE);
                        } else {
                            status.setContent(initBean.jhJzj.statusName);
                            noZcd.setVisibility(View.GONE);
                            zcdewm.setVisibility(View.VISIBLE);
                            // ewmPath holds a Base64 image that FileUtils decodes into the view.
                            FileUtils.showBase64(context, zcdewm, initBean.jhJzj.ewmPath, null);
                        }
                        //显示扫码装车
                        if (menuBean.appPageType.equals("火运下站") && !checkZcd(initBean.jhJzj)) {
                            smzc.setVisibility(View.VISIBLE);
                        } else {
                            smzc.setVisibility(View.GONE);
                        }
                        // The weighing text and the qrjl button always share one visibility, set
                        // by the statuses listed in checkGbxx.
                        if (checkGbxx(initBean.jhJzj)) {
                            gbxxLayout.setVisibility(View.VISIBLE);
                            qrjl.setVisibility(View.VISIBLE);
                        } else {
                            gbxxLayout.setVisibility(View.GONE);
                            qrjl.setVisibility(View.GONE);
                        }
                        if (checkSmxc(initBean.jhJzj)) {
                            smxc.setVisibility(View.VISIBLE);
                        } else {
                            smxc.setVisibility(View.GONE);
                        }
                        if (checkDel(initBean.jhJzj)) {
                            delZcd.setVisibility(View.VISIBLE);
                        } else {
                            delZcd.setVisibility(View.GONE);
                        }
                        if (checkJinChangChuChang(initBean.jhJzj)) {
                            jccc.setVisibility(View.VISIBLE);
                            // XZYS_CC and XZYS_SMCC give the exit label; the remaining case,
                            // XZYS_JC, gives the enter label.
                            if (initBean.jhJzj.status.equals(XiaZhanCode.XZYS_CC) || initBean.jhJzj.status.equals(XiaZhanCode.XZYS_SMCC)) {
                                jccc.setText("确认出厂");
                            } else {
                                jccc.setText("确认进厂");
                            }
                        } else {
                            // The text is cleared as well as the button hidden, so no stale label
                            // is left.
                            jccc.setText("");
                            jccc.setVisibility(View.GONE);
                        }
                    } else {
                        bind.setVisibility(View.GONE);
                        noBind.setVisibility(View.VISIBLE);
                        controlRefresh(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For request 1, a plate in the reply is shown through SjzcUtils.showZhanYong; on confirm
        // the bind is posted again with flag "1", where the scan uses "0". An empty plate just
        // reloads the page.
        if (requestCode == 1) {
            try {
                final CarBean carBean = FastJsonUtils.getDataBean(json, CarBean.class);
                if (carBean.isSuccess()) {
                    if (StringUtil.isNotEmpty(carBean.zcphm)) {
                        SjzcUtils.showZhanYong(context, carBean, new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("zcphm", carBean.zcphm);
                                hashMap.put("flag", "1");
                                hashMap.put("sjId", SharedPreferencesUtil.getString("userId"));
                                // This reuses request code 1, so the reply comes back to this same
                                // branch.
                                postAES(1, AppConst.BDFACTORYCARFORAPPLET, hashMap);
                            }
                        });
                    } else {
                        initXC();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For request 2 (unbind), only code 200 acts; it reloads the page, which then shows the
        // no-bind layout if the server no longer reports a plate.
        if (requestCode == 2) {
            int jsonCode = FastJsonUtils.getJsonCode(json);
            if (jsonCode == 200) {
                ToastUtil.s(context, "解绑成功！");
                initXC();
            }
        }
        // For request 3, the dictionary reply's map carries "code" and "text"; confirming posts
        // them as xcck and xcckm under request 4.
        if (requestCode == 3) {
            try {
                final BenaMapBean xcBean = FastJsonUtils.getBeanMap(json);
                if (xcBean.code == 200) {
                    // String.valueOf turns a missing code into the text "null", which StringUtil
                    // takes as empty, so a missing code leads to the no-data message.
                    if (StringUtil.isNotEmpty(String.valueOf(xcBean.map.get("code")))) {
                        PopUtils.showPop(context, "您确定要在【" + xcBean.map.get("text") + "】卸车吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> hashMap = new HashMap<>();
                                // The id is read when the user confirms, so it is taken from the
                                // document shown at that moment.
                                hashMap.put("id", initBean.jhJzj.id);
                                hashMap.put("xcck", xcBean.map.get("code"));
                                hashMap.put("xcckm", xcBean.map.get("text"));
                                postAES(4, AppConst.XSDYXSZCDSAVE, hashMap);
                            }
                        });
                    } else {
                        ToastUtil.s(context, "暂无相关数据");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request 4 is shared by the unload save, the delete and the enter/exit action; on success
        // the 2 s timer restarts and the page reloads.
        if (requestCode == 4) {
            int jsonCode = FastJsonUtils.getJsonCode(json);
            if (jsonCode == 200) {
                // Cancelling first removes the pending countdown, so restarting never leaves two
                // send loops running.
                count.cancel();
                count.start();
                initXC();
            }
        }
    }

    @Override
    protected void request() {
        // connectBlocking waits until the connection opens or fails, so it runs on a new thread to
        // keep the UI thread free.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new MyWebSocket(new URI(Const.wsUrl)) {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            super.onOpen(handshakedata);
                            // The first message goes out with an empty id as soon as the
                            // connection opens; later ones come from MyCount with bfBean.id.
                            SjzcUtils.sendSocketMsg(socket, initBean, "");
                            count.cancel();
                            count.start();
                        }

                        @Override
                        public void onMessage(String message) {
                            super.onMessage(message);
                            // onMessage runs on the socket thread, so bfBean is filled there and
                            // the views are updated through runOnUiThread.
                            SjzcUtils.getSocketMsg(context, message, bfBean, initBean.jhJzj);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gbxx.setText(LTextUtils.gbText(bfBean.ledContent, ""));
                                    if (dialog != null && dialog.isShowing() && gbContent != null) {
                                        Log.e("socket", "run: " + bfBean.progress);
                                        // While the dialog is open, an empty progress ends this
                                        // run early, so gbContent keeps its text and clearBfData
                                        // is skipped for that message.
                                        if (StringUtil.isEmpty(bfBean.progress)) {
                                            return;
                                        }
                                        gbContent.setText(LTextUtils.gbText(bfBean.ledContent, "，"));
                                    }
                                    // Progress "2" is the same value the qrjl click handler needs,
                                    // so the button's look matches whether it will act.
                                    if (!StringUtil.isEmpty(bfBean.progress) && bfBean.progress.equals("2")) {
                                        qrjl.setBackground(getResources().getDrawable(R.drawable.button_click_bg));
                                    } else {
                                        qrjl.setBackground(getResources().getDrawable(R.drawable.button_bg));
                                    }
                                    // Cleared only after the text and button state have been
                                    // shown.
                                    SjzcUtils.clearBfData(context, message, bfBean);
                                }
                            });
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            super.onClose(code, reason, remote);
                            // Each onClose shows the reconnect text and schedules one reconnect
                            // attempt after 10 s on its own thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gbxx.setText("服务器连接失败，重连中...");
                                }
                            });
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(10000);
                                        // onDestroy sets socket to null right after closing it, so
                                        // the attempt scheduled by that close finds null after its
                                        // sleep and does not reconnect.
                                        if (socket != null) {
                                            socket.reconnectBlocking();
                                            Log.e("socket", "run:reconnectBlocking ");
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    };
                    // A bad URI or a failed connect is printed here, and the page still works
                    // without socket updates.
                    socket.connectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds request 0 from the user id and a bflx value that depends on the page type: 销售过磅→5,
     * 采购过磅→4, 厂内计量→3, 火运下站→6, empty type→"". Any other type sends no bflx key.
     */
    private void initXC() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sjId", SharedPreferencesUtil.getString("userId"));
        if (StringUtil.isEmpty(menuBean.appPageType)) {
            hashMap.put("bflx", "");
        } else if (menuBean.appPageType.equals("销售过磅")) {
            hashMap.put("bflx", "5");
        } else if (menuBean.appPageType.equals("采购过磅")) {
            hashMap.put("bflx", "4");
        } else if (menuBean.appPageType.equals("厂内计量")) {
            hashMap.put("bflx", "3");
        } else if (menuBean.appPageType.equals("火运下站")) {
            hashMap.put("bflx", "6");
        }
        get(0, AppConst.INITSJXCFORAPPLET, hashMap);
    }

    @Override
    protected void initView() {
        // menuBean supplies the title and the appPageType that initXC and the check methods
        // compare against.
        menuBean = getMenuBean();
        setTitleStr(menuBean.name);
        bind = findViewById(R.id.sjzc_bind_layout);
        noBind = findViewById(R.id.sjzc_nobind_layout);
        refreshHead = findViewById(R.id.sjzc_refresh);
        cphm = findViewById(R.id.sjzc_cphm);
        status = findViewById(R.id.sjzc_status);
        lspz = findViewById(R.id.sjzc_lspz);
        // After confirmation the unbind goes out as request 2.
        findViewById(R.id.sjzc_unbind).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils.showPop(context, "您确定要解绑该车辆吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("sjId", SharedPreferencesUtil.getString("userId"));
                        postAES(2, AppConst.CANCELBDFACTORYCARFORAPPLET, hashMap);
                    }
                });
            }
        });
        noZcd = findViewById(R.id.sjzc_no_zcd);
        zcdewm = findViewById(R.id.sjzc_zcd_ewm);
        // Opens a larger copy of the QR image: full width, 500 px high, with a 20 dp top margin. A
        // tap does nothing when no ewmPath is loaded.
        zcdewm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (initBean != null && initBean.jhJzj != null && !StringUtil.isEmpty(initBean.jhJzj.ewmPath)) {
                    ImageView imageView = new ImageView(context);
                    FileUtils.showBase64(context, imageView, initBean.jhJzj.ewmPath, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    lp.topMargin = StringUtil.dp2px(context, 20);
                    imageView.setLayoutParams(lp);
                    PopUtils.showRichPop(context, imageView, "车辆二维码");
                }
            }
        });
        bh = findViewById(R.id.sjzc_bh);
        hwmc = findViewById(R.id.sjzc_hwmc);
        zcr = findViewById(R.id.sjzc_zcr);
        zcdd = findViewById(R.id.sjzc_zcdd);
        zcsj = findViewById(R.id.sjzc_zcsj);
        zcbz = findViewById(R.id.sjzc_zcbz);

        gbxxLayout = findViewById(R.id.sjzc_gbxx_layout);
        gbxx = findViewById(R.id.sjzc_gbxx);
        qrjl = findViewById(R.id.sjzc_qrjl);
        qrjl.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Taps act only while progress is "2"; otherwise they are ignored without a
                // message.
                if (!StringUtil.isEmpty(bfBean.progress) && bfBean.progress.equals("2")) {
                    if (socket != null && socket.isOpen()) {
                        // Sends submitRead with the current bfBean.id, then opens a dialog that
                        // cannot be cancelled and whose text onMessage keeps updating.
                        socket.send(FastJsonUtils.toJson(new SocketBean("submitRead", "", bfBean.id)));

                        View content = LayoutInflater.from(context).inflate(R.layout.only_pop, null);
                        dialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(false).setView(content).show();
                        gbContent = content.findViewById(R.id.only_content);
                        gbContent.setTextColor(getResources().getColor(R.color.mine_item));
                        gbContent.setText("计量数据保存中，过磅完成后请点击【确定】");
                        content.findViewById(R.id.only_confirm).setOnClickListener(new NoFastClickListener() {
                            @Override
                            protected void onNoFastClick(View v) {
                                // The dialog closes, with a timer restart and reload, when
                                // progress is empty or "5", an error was reported, or the socket
                                // is closed; otherwise it stays open and a toast asks the user to
                                // wait.
                                if (StringUtil.isEmpty(bfBean.progress) || bfBean.progress.equals("5")
                                        || StringUtil.isNotEmpty(bfBean.error) || socket.isClosed()) {
                                    count.cancel();
                                    count.start();
                                    initXC();
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.s(context, "计量数据保存中，请稍后...");
                                }
                            }
                        });
                    } else {
                        ToastUtil.s(context, "服务器响应中，请稍后重试");
                    }
                }
            }
        });
        smzc = findViewById(R.id.sjzc_smzc);
        smzc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The result returns to onActivityResult under SMZCCODE.
                ScanBean scanBean = new ScanBean("扫码装车", SMZCCODE, false);
                ScanUtils.doScan(context, scanBean);
            }
        });
        delZcd = findViewById(R.id.sjzc_delZcd);
        // After confirmation the document id is posted as request 4, so success restarts the timer
        // and reloads.
        delZcd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils.showPop(context, "您确定要删除该装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("id", initBean.jhJzj.id);
                        postAES(4, AppConst.XSJZJDELDATAFORXZYSSJ, hashMap);
                    }
                });
            }
        });
        smxc = findViewById(R.id.sjzc_smxc);
        // The scanned text becomes the id of a dictionary lookup, request 3, in onActivityResult.
        smxc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                ScanBean scanBean = new ScanBean("扫码卸车", SMXCCODE);
                ScanUtils.doScan(context, scanBean);
            }
        });
        //扫码绑车
        findViewById(R.id.sjzc_scan_bind).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                ScanBean scanBean = new ScanBean("扫码绑车", BINDCODE);
                ScanUtils.doScan(context, scanBean);
            }
        });
        jccc = findViewById(R.id.sjzc_jccc);//进厂出厂
        // Both labels post the same request with only the document id, and the reply is handled as
        // request 4.
        jccc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", initBean.jhJzj.id);
                postAES(4, AppConst.XSJZJUPDATEJZJXZJCC, hashMap);
            }
        });
        // A refusal reported under request code 100 reaches doFailSomething, which asks once more.
        setPermissionScan();
    }

    /**
     * If the permission request with code 100 is first refused, it is asked for once more.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Because the flag is never reset, at most two requests are made per activity instance.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermissionScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BINDCODE && resultCode == ScanUtils.scanResultCode) {
            String scanResult = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(scanResult)) {
                return;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("zcphm", scanResult);
            hashMap.put("flag", "0");
            hashMap.put("sjId", SharedPreferencesUtil.getString("userId"));
            postAES(1, AppConst.BDFACTORYCARFORAPPLET, hashMap);
        }
        if (requestCode == SMXCCODE && resultCode == ScanUtils.scanResultCode) {
            String scanResult = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(scanResult)) {
                return;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("id", scanResult);
            get(3, AppConst.DICTIONARYGETDIC, hashMap);
        }
        if (requestCode == SMZCCODE && resultCode == ScanUtils.scanResultCode) {
            String scanResult = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(scanResult)) {
                return;
            }
            Intent intent = new Intent(context, SjzcZhuangCheDan.class);
            intent.putExtra("scanStr", scanResult);
            intent.putExtra("bean", initBean.cnCar);
            startActivity(intent);
        }
    }

    /**
     * True for any non-empty status other than XZYS_JS and CNYS_JS; for example, an empty status
     * gives false and the page shows idle.
     */
    private boolean checkZcd(ZcdBean bean) {
        if (StringUtil.isEmpty(bean.status) || bean.status.equals(XiaZhanCode.XZYS_JS) || bean.status.equals(XSCode.CNYS_JS)) {
            return false;
        }
        return true;
    }

    /**
     * True only for the five weighing statuses listed; an empty status gives false.
     */
    private boolean checkGbxx(ZcdBean bean) {//显示过磅消息
        if (StringUtil.isNotEmpty(bean.status) && (bean.status.equals(XiaZhanCode.XZYS_YCJL)
                || bean.status.equals(XiaZhanCode.XZYS_ECJL)
                || bean.status.equals(XiaZhanCode.XZYS_YCFJ)
                || bean.status.equals(XSCode.CNYS_YCJL)
                || bean.status.equals(XSCode.CNYS_ECJL))) {
            return true;
        }
        return false;
    }

    private boolean checkSmxc(ZcdBean bean) {//显示扫码卸车
        // && binds tighter than ||, so XZYS_XC alone is enough, while CNYS_XC also needs page type
        // "厂内计量".
        if (StringUtil.isNotEmpty(bean.status) && bean.status.equals(XiaZhanCode.XZYS_XC)
                || StringUtil.isNotEmpty(bean.status) && bean.status.equals(XSCode.CNYS_XC) && menuBean.appPageType.equals("厂内计量")) {
            return true;
        }
        return false;
    }

    private boolean checkDel(ZcdBean bean) {//显示删除，只有火运下站且状态为xz00000003才显示
        // Both conditions must hold: the page type and status XZYS_YCJL.
        if (menuBean.appPageType.equals("火运下站") && StringUtil.isNotEmpty(bean.status) && bean.status.equals(XiaZhanCode.XZYS_YCJL)) {
            return true;
        }
        return false;
    }

    private boolean checkJinChangChuChang(ZcdBean bean) {//显示进厂出厂
        // True for the three enter/exit statuses, which also decide the jccc label in onSuccess.
        if (StringUtil.isNotEmpty(bean.status) && (bean.status.equals(XiaZhanCode.XZYS_CC)||bean.status.equals(XiaZhanCode.XZYS_JC)||bean.status.equals(XiaZhanCode.XZYS_SMCC))) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        initXC();
    }

    @Override
    public void onPause() {
        super.onPause();
        controlRefresh(false);
    }

    /**
     * true starts pull-to-refresh with initXC as its action; false cancels it.
     */
    private void controlRefresh(boolean b) {
        if (b) {
            refreshHead.startRefresh(new DoRefresh() {
                @Override
                public void doRefresh() {
                    initXC();
                }
            });
        } else {
            refreshHead.cancelRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and set to null, and the socket is closed and set to null in
        // finally, so the reconnect thread started by this close stops.
        super.onDestroy();
        if (count != null) {
            count.cancel();
            count = null;
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            socket = null;
        }
    }

    /**
     * Countdown used as a repeating timer: onFinish restarts it and then sends, so with 2000/1000
     * one message goes out about every 2 s.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            count.start();
            // Sends the current bfBean.id, which is empty until a socket message fills it.
            SjzcUtils.sendSocketMsg(socket, initBean, bfBean.id);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
