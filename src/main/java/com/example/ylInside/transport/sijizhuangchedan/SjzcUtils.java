/*
 * Static helpers for a weighbridge screen that talks over a web socket, plus a confirm dialog for
 * an occupied vehicle. sendSocketMsg asks the server to match a scale for the load sheet's plate,
 * or it syncs the given data. getSocketMsg parses each reply into the caller's SocketBean. A
 * message with an id stores the scale id and its display ids. Later id-less messages supply that
 * scale's progress, queue and current info, and pick which display's text to show. clearBfData
 * resets the same bean once the scale finishes or goes idle, so the SocketBean is mutable state
 * shared by all three calls.
 */
package com.example.ylInside.transport.sijizhuangchedan;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.CarBean;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.ZcdBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.webSocket.MyWebSocket;
import com.dorverix.lyklibrary.util.webSocket.SocketBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SjzcUtils {

    /**
     * Shows a cancellable dialog with the driver name and a tappable phone number. Confirm
     * dismisses the dialog before it calls click.confirmClick().
     */
    public static void showZhanYong(Context context, CarBean carBean, PopConfirmClick click) {

        final View view = LayoutInflater.from(context).inflate(R.layout.cheliangzhanyong_pop, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(true).setView(view).show();
        ContentItem sjName = view.findViewById(R.id.clzy_name);
        sjName.setContent(carBean.sjName);
        ContentItem clzyPhone = view.findViewById(R.id.clzy_phone);
        // The phone text is drawn in the blue colour resource. Tapping the row dials it through
        // StringUtil.call, and NoFastClickListener filters out rapid repeat taps.
        clzyPhone.setContent(carBean.lxdh, context.getResources().getColor(R.color.blue_color));
        clzyPhone.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                StringUtil.call(context, carBean.lxdh);
            }
        });
        view.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside the NoDoubleClick window is dropped, so confirmClick cannot
                // fire twice for one dialog.
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                dialog.dismiss();
                click.confirmClick();
            }
        });
    }

    /**
     * Does nothing unless the load sheet has a plate and the socket is open. Empty data sends a
     * matchWaag request carrying the plate; any other data is sent unchanged under syncWaagInfo,
     * wrapped in a SocketBean serialized to JSON.
     */
    public static void sendSocketMsg(MyWebSocket socket, TransportBean info, String data) {
        if (info == null || info.cnCar == null || StringUtil.isEmpty(info.cnCar.zcphm))
            return;

        if (socket != null && socket.isOpen()) {
            Log.e("socket", "sendSocketMsg: " + data);
            if (StringUtil.isEmpty(data))
                socket.send(FastJsonUtils.toJson(new SocketBean("matchWaag", info.cnCar.zcphm)));
            else
                socket.send(FastJsonUtils.toJson(new SocketBean("syncWaagInfo", data)));
        }
    }

    /**
     * Updates bean in place and returns nothing, so callers read bean.ledContent afterwards. A
     * message with an id registers the scale. An id-less message is a status map keyed by scale id
     * and display id. Any parse error finishes the activity and shows a retry toast.
     */
    public static void getSocketMsg(final Activity context, String message, SocketBean bean, ZcdBean zcdBean) {

        try {
            Map map = FastJsonUtils.getSingleBean(message, Map.class);
            Log.e("socket", "getSocketMsg: " + message);

            // An id-less message is read through the stored bean.id and bean.ledIds, so a message
            // with an id must have arrived first. Until then the drive-in prompt is shown.
            if (StringUtil.isEmpty(String.valueOf(map.get("id")))) {
                //id 为空 进入
                if (StringUtil.isNotEmpty(bean.id)) {//  有id时

                    //取出对应磅的进度、排队信息和当前信息
                    getBangContent(map.get(bean.id), bean);

                    //如果磅的车牌号 和 装车单车牌号 不一致 则直接清空bean
                    if (StringUtil.isNotEmpty(bean.plate) && StringUtil.isNotEmpty(zcdBean.zcphm) && !bean.plate.equals(zcdBean.zcphm)) {
                        // The scale is serving another plate, so every field is reset. Because id
                        // is cleared, the next id-less message shows the drive-in prompt until a
                        // new id arrives.
                        bean.type = "";
                        bean.data = "";
                        bean.id = "";
                        bean.ledContent = "";
                        bean.progress = "";
                        bean.waitingInfo = "";
                        bean.currentInfo = "";
                        bean.direction = 0;
                        bean.error = "";
                        bean.plate = "";
                        bean.ledIds = new ArrayList<>();
                        return;
                    }

                    // 根据 ledIds 数量是 1 还是 2 选择显示屏
                    if (bean.ledIds != null && bean.ledIds.size() == 1) {

                        // With a single display, its entry in the status map supplies the text.
                        bean.ledContent = getLedContent(map.get(bean.ledIds.get(0)), bean);

                    } else if (bean.ledIds != null && bean.ledIds.size() == 2) {

                        // With two displays, progress 1 uses direction: direction 0 reads the
                        // second display and any other direction reads the first. Every other
                        // progress reads the first. Example: ledIds [A, B], progress "1",
                        // direction 0 gives the text from B.
                        if (StringUtil.isNotEmpty(bean.progress) && bean.progress.equals("1")) {
                            //进度为 1 时按方向选择显示屏
                            if (bean.direction == 0) {
                                bean.ledContent = getLedContent(map.get(bean.ledIds.get(1)), bean);
                            } else {
                                bean.ledContent = getLedContent(map.get(bean.ledIds.get(0)), bean);
                            }
                        } else {
                            bean.ledContent = getLedContent(map.get(bean.ledIds.get(0)), bean);
                        }

                    } else {
                        // An empty display list, or one with more than two ids, leaves this
                        // failure text.
                        bean.ledContent = "获取信息失败！";
                    }

                } else {
                    // No scale has been registered yet, so the driver is told to drive into the
                    // weighing room.
                    bean.ledContent = "请驶入相应磅房进行过磅！";
                }

            } else {
                //如果id不为空 则记下id, 拿到对应的ledIds
                bean.id = String.valueOf(map.get("id"));
                // displayArray is parsed as the list of display ids, and its size later picks the
                // branch above. If displayArray is missing, this line throws and the catch below
                // runs.
                bean.ledIds = FastJsonUtils.getSingleBean(map.get("displayArray").toString(), ArrayList.class);
                bean.ledContent = "获取信息中，请稍后...";
            }

        } catch (Exception e) {
            // A malformed message ends the screen instead of leaving a half-filled bean on
            // display.
            e.printStackTrace();
            context.finish();
            // The toast is posted through runOnUiThread, so it runs on the main thread whichever
            // thread delivered the message.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.s(context, "请重新操作");
                }
            });

        }
    }

    //解析磅的数据，currentInfo 中取方向和车牌号
    private static void getBangContent(Object o, SocketBean bean) {
        // Copies progress, waitingInfo, currentInfo and error as strings, then parses currentInfo
        // as JSON for direction and plate. A failure partway through is only logged: fields set
        // before it keep their new values and later ones keep their old values.
        try {
            Map map = FastJsonUtils.getSingleBean(String.valueOf(o), Map.class);
            bean.progress = String.valueOf(map.get("progress"));
            bean.waitingInfo = String.valueOf(map.get("waitingInfo"));
            bean.currentInfo = String.valueOf(map.get("currentInfo"));
            bean.error = String.valueOf(map.get("error"));

            if (StringUtil.isNotEmpty(bean.currentInfo)) {
                Map<String, Object> currentInfo = FastJsonUtils.getSingleBean(String.valueOf(bean.currentInfo), Map.class);
                // direction must be integer text. Otherwise the parse throws, and plate keeps its
                // previous value.
                bean.direction = Integer.valueOf(String.valueOf(currentInfo.get("direction")));
                bean.plate = String.valueOf(currentInfo.get("plate"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads content and contentType from one display's JSON, then overrides them by progress.
     * Progress 1 with contentType default gives the get-on-scale prompt. Progress 2, or content
     * that contains the scan-to-weigh prompt, gives the confirm-weighing prompt. Anything still
     * empty becomes the failure text. Example: progress "2" with content "ABC" returns the confirm
     * prompt.
     */
    public static String getLedContent(Object o, SocketBean bean) {
        String content = "";
        String contentType = "";
        if (StringUtil.isNotEmpty(String.valueOf(o))) {
            try {
                // The JSON is parsed once for each key. Parse or cast errors are only logged,
                // which leaves the strings empty, so the failure text is returned unless progress
                // is 2.
                content = (String) ((HashMap) FastJsonUtils.getSingleBean(String.valueOf(o), Map.class)).get("content");
                contentType = (String) ((HashMap) FastJsonUtils.getSingleBean(String.valueOf(o), Map.class)).get("contentType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isNotEmpty(bean.progress) && bean.progress.equals("1") && StringUtil.isNotEmpty(contentType) && contentType.equals("default")) {
            content = "请上磅...";
        } else if (StringUtil.isNotEmpty(bean.progress) && bean.progress.equals("2") || StringUtil.isNotEmpty(content) && content.contains("请扫码过磅")) {
            content = "请点击【确认计量】按钮，保存过磅数据";
        }

        if (StringUtil.isEmpty(content))
            content = "获取信息失败！";


        return content;
    }


    /**
     * Resets bean when an id-less message arrives while a scale is registered and the stored
     * progress is "5", or both waitingInfo and currentInfo are empty. A message carrying an id
     * never clears anything. It reads the fields that getSocketMsg last stored rather than the new
     * message's contents.
     */
    public static void clearBfData(final Activity context, String json, SocketBean bean) {
        try {
            Map map = FastJsonUtils.getSingleBean(json, Map.class);

            //如果消息的id 不为空 则不清理
            if (StringUtil.isNotEmpty(String.valueOf(map.get("id")))) {

                return;
            }
            if (StringUtil.isNotEmpty(bean.id)) {
                // && binds tighter than ||, so either condition alone is enough to clear the bean.
                if (StringUtil.isNotEmpty(bean.progress) && bean.progress.equals("5") || (StringUtil.isEmpty(bean.waitingInfo) && StringUtil.isEmpty(bean.currentInfo))) {
                    bean.type = "";
                    bean.data = "";
                    bean.id = "";
                    bean.ledContent = "";
                    bean.progress = "";
                    bean.waitingInfo = "";
                    bean.currentInfo = "";
                    bean.direction = 0;
                    bean.error = "";
                    bean.plate = "";
                    bean.ledIds = new ArrayList<>();
                }
            }

        } catch (Exception e) {
            // Handles a parse failure the same way as getSocketMsg: it finishes the activity and
            // posts a retry toast on the UI thread.
            e.printStackTrace();
            context.finish();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.s(context, "请重新操作");
                }
            });

        }
    }

}
