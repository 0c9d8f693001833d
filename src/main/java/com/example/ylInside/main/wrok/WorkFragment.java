/*
 * Hosts the work home screen. It requests the login-home data and, on a successful reply, saves
 * the user data, passes the stored menu and quick-entry lists to the WorkPlants and FastPlants
 * views, fills the notice line and starts the push service. The same request runs from the base
 * class's request() hook and on every RefreshWork event posted to EventBus, so other screens can
 * force a reload. A scroll listener fades in the header background as the page scrolls.
 */
package com.example.ylInside.main.wrok;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.getui.DriverIntentService;
import com.example.ylInside.main.wrok.event.RefreshWork;
import com.example.ylInside.main.wrok.fastPlants.FastPlants;
import com.igexin.sdk.PushManager;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TokenBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.UserContent;
import com.dorverix.lyklibrary.view.MyScrollView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class WorkFragment extends BaseHttpFragment {

    private WorkPlants workPlants;
    private FastPlants fastPlants;

    @Override
    protected void onSuccess(int requestCode, String resBody) {
        // Code 0 is the only request this fragment sends, from getMenus.
        if (requestCode == 0) {
            try {
                // A parse error or a null field in the reply is caught below and only printed,
                // leaving the tiles as they were.
                TokenBean log = FastJsonUtils.getDataBean(resBody, TokenBean.class);
                if (log.isSuccess()) {
                    UserContent.saveUserContent(log, resBody);// 保存用户信息
                    // Both lists are read back through SharedPreferencesUtil after the save, not
                    // taken from the parsed bean.
                    workPlants.workControl(SharedPreferencesUtil.getMenuList());
                    fastPlants.fastPlantsControl(SharedPreferencesUtil.getFastList());
                    workPlants.setGgFocus(log.news.top);
                    //初始化个推
                    PushManager.getInstance().initialize(context);
                    Intent intent = new Intent(context, DriverIntentService.class);
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus 2 delivers onEventMainThread on the UI thread, so views can be touched here; events
     * arrive only between register in initView and unregister in onDestroy.
     */
    public void onEventMainThread(RefreshWork event) {
        getMenus();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_work;
    }

    @Override
    protected void request() {
        getMenus();
    }

    private void getMenus() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isApp", "2");
        get(0, AppConst.LOGINHOME, map);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        initview(view);
    }

    private void initview(View view) {
        MyScrollView myScrollView = view.findViewById(R.id.work_scroll);
        // The page starts at the top, so the header begins fully transparent.
        myScrollView.smoothScrollTo(0, 0);
        final LinearLayout head = view.findViewById(R.id.head_layout);
        workPlants = view.findViewById(R.id.work_plant);
        fastPlants = view.findViewById(R.id.fast_plant);
        myScrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= 0) {
                    head.setBackgroundColor(Color.argb(0, 0, 116, 255));
                } else if (y > 0 && y <= 420) {
                    // Alpha rises linearly over the first 420 pixels of scroll: y = 210 gives
                    // scale 0.5 and alpha 127.5, cast to 127, about half opaque.
                    float scale = (float) y / 420;// 计算比例
                    float alpha = (255 * scale);
                    // 只是layout背景透明
                    head.setBackgroundColor(Color.argb((int) alpha, 0, 116, 255));
                } else {
                    // Past 420 pixels the header stays fully opaque.
                    head.setBackgroundColor(Color.argb(255, 0, 116, 255));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
