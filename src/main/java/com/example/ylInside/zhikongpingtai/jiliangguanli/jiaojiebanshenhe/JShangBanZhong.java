/*
 * On-shift tab: lists flag-1 records page by page and lets the user sign a row off. Confirming a
 * row stores it in xbBean and posts an off request under id 1. A 200 reply reloads the list, posts
 * a logout for the row's userId under id 2, and fetches the "waag" config under id 3. That config
 * reply is handled on a background thread that sends a userOffline message over the websocket for
 * each entry whose ip matches xbBean's. The websocket is opened in request() on its own thread,
 * retries ten seconds after each close, and is closed in onDestroy.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe;

import android.util.Log;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zhikongpingtai.bean.BangFangBean;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBeanList;
import com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe.adapter.JiaoJieShenHeAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.webSocket.MyWebSocket;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * 上班中
 */
public class JShangBanZhong extends BaseHttpFragment {
    /**
     * Rows shown by the adapter, replaced on page 1 and appended to on later pages.
     */
    private ArrayList<ZhiKongBean> data;
    private JiaoJieShenHeAdapter adapter;
    private PTRListView listView;
    /**
     * Last page received; loadMore asks for the page after it.
     */
    private int page;
    /**
     * Page of the list fetch in flight; onFinish compares it with page.
     */
    private int loadingPage;
    private HashMap<String, Object> requestMap;
    /**
     * Created on a background thread in request() and set to null in onDestroy; doXiaBan and the
     * reconnect thread read it from other threads.
     */
    private com.dorverix.lyklibrary.util.webSocket.MyWebSocket socket;
    /**
     * Row whose sign-off was confirmed last; the id 1 reply and doXiaBan both read it after the
     * confirm that set it.
     */
    private ZhiKongBean xbBean;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * Routes replies by request id: 0 is a list page, 1 the sign-off result and 3 the config used
     * for offline messages; the id 2 logout reply has no branch.
     */
    @Override
    protected void onSuccess(int what, final String jsonStr) {
        if (what == 0) {
            try {
                ZhiKongBeanList dataList = FastJsonUtils.getDataList(jsonStr, ZhiKongBeanList.class);
                if (dataList.isSuccess()) {
                    // page moves only after a successful parse, so a failed load-more retries the
                    // same page.
                    page = loadingPage;
                    setData(dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (what == 1) {
            // Only a 200 code starts the follow-up steps; any other code is ignored.
            if (FastJsonUtils.getJsonCode(jsonStr) == 200) {
                ToastUtil.s(context, "下班成功!");
                load();
                HashMap<String, Object> map = new HashMap<>();
                // xbBean holds the row confirmed last; it is set on the confirm that precedes
                // this response.
                map.put("id", xbBean.userId);
                // Logs out the user of the signed-off row, keyed by its userId rather than the row
                // id.
                postAES(2, AppConst.LOGINOUTFORGB, map);
                HashMap<String, Object> configParams = new HashMap<>();
                // The reply to this "waag" config fetch arrives under id 3 and feeds doXiaBan.
                configParams.put("type", "waag");
                get(3, AppConst.SYSCONFIGGETDZBDBYTYPE, configParams);
            }
        }
        if (what == 3) {
            // Parsing and the 60 ms pauses between sends run on a new thread so they do not hold
            // up the caller of onSuccess.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    doXiaBan(jsonStr);
                }
            }).start();
        }


    }

    /**
     * Expects code 200 and a data field whose text is JSON holding a jsonstr array of entries,
     * parsed by FastJson into ZhiKongBean. Each entry whose ip equals xbBean's gets one
     * userOffline message carrying that entry's id; for entries with ips A, B, A and xbBean.ip A,
     * two messages go out 60 ms apart.
     */
    private void doXiaBan(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);
            if (jo.getInt("code") == 200) {
                // data is read as text and parsed a second time to reach jsonstr.
                JSONObject json = new JSONObject(jo.getString("data"));
                String entriesJson = json.getString("jsonstr");
                List<ZhiKongBean> beans = com.alibaba.fastjson.JSONObject.parseArray(entriesJson, ZhiKongBean.class);
                List<ZhiKongBean> matching = new ArrayList<>();
                ZhiKongBean startWm = new ZhiKongBean();
                startWm.direction = 0;
                startWm.value = false;
                ZhiKongBean endWm = new ZhiKongBean();
                endWm.direction = 1;
                endWm.value = false;
                for (ZhiKongBean bean : beans) {
                    // Entries with a null ip never match, because equals is called on xbBean.ip.
                    if (xbBean.ip.equals(bean.ip)) {
                        matching.add(bean);
                    }
                }

                for (ZhiKongBean bean : matching) {
                    BangFangBean offBean = new BangFangBean("userOffline", bean.id);
                    // Each message is a FastJson-serialized BangFangBean with type userOffline,
                    // the entry id and an empty data bean.
                    socket.send(FastJsonUtils.toJson(offBean));

                    Thread.sleep(60);

                }

            }
        } catch (Exception e) {
            // Any parse, send or interrupt failure stops the remaining sends and is only printed.
            e.printStackTrace();
        }
    }

    private void setData(ZhiKongBeanList dataList) {
        if (dataList.isSuccess()) {
            if (page == 1) {
                isNull(dataList.res);
            }
            if (adapter == null) {
                data = (ArrayList<ZhiKongBean>) dataList.res;
                adapter = new JiaoJieShenHeAdapter(getContext(), data, "1", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.jiaojie_button) {
                            // Copied into a field on confirm because the response handler
                            // for id 1 reads it later.
                            final ZhiKongBean bean = (ZhiKongBean) v.getTag(R.id.jiaojie_button);
                            PopUtils.showPop(context, "您确定要执行下班操作吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    // Stored before the post so the id 1 reply knows which row was
                                    // signed off.
                                    xbBean = bean;
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", xbBean.id);
                                    // Posted under id 1, whose 200 reply drives the logout and
                                    // config steps.
                                    postAES(1, AppConst.OFFSYSUSERBFIP, map);
                                }
                            });
                        }
                    }
                });
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<ZhiKongBean>) dataList.res;
                    adapter.replaceAll(data);
                } else {
                    if (dataList.res.size() != 0) {
                        data.addAll(dataList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (page >= dataList.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // Opens the websocket instead of fetching the list, so the list first loads on a
        // TabSecondEvent or a pull-to-refresh. connectBlocking waits for the handshake, so it runs
        // on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new MyWebSocket(new URI(Const.wsUrl)) {
                        @Override
                        public void onOpen(ServerHandshake serverHandshake) {
                            super.onOpen(serverHandshake);
                            Log.e("socket", "onOpen: ");
                        }

                        @Override
                        public void onMessage(String message) {
                            // Incoming messages are only passed to the base class; this screen
                            // reacts to none of them.
                            super.onMessage(message);
                        }


                        @Override
                        public void onClose(int i, String s, boolean b) {
                            super.onClose(i, s, b);
                            // Each close schedules one reconnect attempt 10 seconds later on a new
                            // thread; once onDestroy has set socket to null, the check below skips
                            // it.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(10000);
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
                    // A failure here is only printed; a reconnect is scheduled only from onClose.
                    socket.connectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Resets both counters to 1 and re-enables load-more before fetching page 1.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTSYSUSERBFIPS, requestMap, page);
    }

    public void loadMore() {
        // page itself advances only when the reply arrives.
        loadingPage = page + 1;
        get(0, AppConst.LISTSYSUSERBFIPS, requestMap, loadingPage);

    }


    /**
     * Main-thread EventBus handler: a TabSecondEvent reloads from page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        load();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag 1 selects this tab's records, sorted newest first by cjsj.
        requestMap.put("flag", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listView = view.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the inner list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

    }

    /**
     * If page still lags loadingPage after a fetch, load-more is re-enabled so the same page can
     * be retried; the refresh indicator is cleared in every case.
     */
    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    /**
     * Closes the socket and then nulls it in finally, even if close throws, so a reconnect thread
     * scheduled by that close finds null and does not reconnect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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


}
