/*
 * Hosts the app's four main screens as fragments in one container and switches among them from a
 * bottom tab bar. On a fresh start initView adds all four fragments under the tags "0" to "3" and
 * shows only tag 0; after recreation it finds the restored visible one instead. The tab listener
 * turns the selected index into a tag, shows that fragment, hides the previous one and keeps the
 * new one in cuur. The activity also prompts when notifications are off, checks for updates on
 * resume in production builds, and needs two back presses to exit.
 */
package com.example.ylInside.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.example.ylInside.R;
import com.example.ylInside.main.abeyance.AbeyanceFragment;
import com.example.ylInside.main.message.MessageFragment;
import com.example.ylInside.main.mine.MineFragment;
import com.example.ylInside.main.wrok.WorkFragment;
import com.example.ylInside.main.wrok.event.RefreshWork;
import com.example.ylInside.utils.downLoadApk.CheckUpdate;
import com.igexin.sdk.PushManager;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.view.tab.XYTab;
import com.dorverix.lyklibrary.view.tab.XYTabLayout;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseHttpActivity {

    public XYTabLayout bottomBar;

    /**
     * The fragment currently shown; the tab listener hides it when another tab is picked, so it
     * has to point at a fragment already in the container.
     */
    private Fragment cuur;
    private FragmentManager manager;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Swipe-back is turned off here so a horizontal swipe does not close this screen.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        hideTitle();
        bottomBar = findViewById(R.id.bottomBar);
        // The order of the tabs fixes the indexes 0 to 3 that the listener turns into fragment
        // tags, so it has to match the tags used when the fragments are added below.
        bottomBar.addTab(new XYTab(R.drawable.work_f, R.drawable.work_t, R.color.gray_color, R.color.blue_color, "工作台"))
                .addTab(new XYTab(R.drawable.abeyance_f, R.drawable.abeyance_t, R.color.gray_color, R.color.blue_color, "待办"))
                .addTab(new XYTab(R.drawable.message_f, R.drawable.message_t, R.color.gray_color, R.color.blue_color, "消息"))
                .addTab(new XYTab(R.drawable.mine_f, R.drawable.mine_t, R.color.gray_color, R.color.blue_color, "我的"))
                .setTextSize(14)
                .show();
        bottomBar.setOnSelectListener(
                new XYTabLayout.OnSelectListener() {
                    @Override
                    public void onSelected(int index, XYTab select) {

                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        // The index becomes the same string tag used when adding; for example,
                        // index 2 finds the fragment added with tag "2".
                        Fragment fragment = supportFragmentManager.findFragmentByTag(String.valueOf(index));
                        // Reselecting the tab that is already visible does nothing, so the same
                        // fragment is never shown and hidden in one transaction.
                        if (cuur == fragment)
                            return;
                        //隐藏当前的fragment，显示下一个
                        supportFragmentManager.beginTransaction()
                                .show(fragment)
                                .hide(cuur)
                                .commitAllowingStateLoss();
                        cuur = fragment;
                        // A RefreshWork event is posted on EventBus each time tab 0 is selected.
                        if (index == 0)
                            EventBus.getDefault().post(new RefreshWork());

                    }
                }

        );

        // Fragments are created only on a fresh start, because after recreation the fragment
        // manager already holds the restored ones and adding more would stack duplicates in the
        // container.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            WorkFragment workFragment=new WorkFragment();
            AbeyanceFragment abeyance = new AbeyanceFragment();
            MessageFragment messageFragment = new MessageFragment();
            MineFragment mine = new MineFragment();
            //填充到容器内
            manager.beginTransaction()
                    .add(R.id.contentContainer, workFragment, "" + 0)
                    .show(workFragment)
                    .commitAllowingStateLoss();
            // Each of the other three fragments is added hidden in its own transaction, so only
            // tag 0 is visible at first.
            manager.beginTransaction()
                    .add(R.id.contentContainer, abeyance, "" + 1)
                    .hide(abeyance)
                    .commitAllowingStateLoss();
            manager.beginTransaction()
                    .add(R.id.contentContainer, messageFragment, "" + 2)
                    .hide(messageFragment)
                    .commitAllowingStateLoss();
            manager.beginTransaction()
                    .add(R.id.contentContainer, mine, "" + 3)
                    .hide(mine)
                    .commitAllowingStateLoss();
            cuur = workFragment;
        } else {
            // After recreation the current fragment is the restored one that is not hidden,
            // falling back to tab 0, the work fragment.
            cuur = getSupportFragmentManager().findFragmentByTag("" + 0);
            for (int i = 0; i < 4; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("" + i);
                if (restored != null && !restored.isHidden()) {
                    cuur = restored;
                    break;
                }
            }
        }

        // 判断是否开启推送功能
        boolean enabled = PushManager.getInstance().areNotificationsEnabled(context);
        // When notifications are off, a popup explains why they are needed, and its confirm button
        // calls the push SDK's openNotification.
        if (!enabled) {
            PopUtils.showPop(context, "请开启消息推送，以便为您及时提供相关信息！", new PopConfirmClick() {

                @Override
                public void confirmClick() {
                    PushManager.getInstance().openNotification(context);
                }
            });
        }
    }

    public void onResume() {
        super.onResume();
        if (Const.isShengChan) {//只有生产版才检查版本
            CheckUpdate.checkBb(context);
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int tag, String result) {

    }

    /**
     * Switches tabs by index through the tab bar, using the same 0 to 3 numbering as the tags.
     */
    public void setIndex(int index) {
        bottomBar.setSelect(index);
    }

    private long mkeyTime;

    /**
     * Only the back key goes through out; every other key gets the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return out(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A back press exits only if it comes within 2000 ms of the previous one. At 10000 ms with
     * mkeyTime 0 the gap exceeds 2000, so the toast shows, the event is consumed and mkeyTime
     * becomes 10000. A press at 11500 ms has a gap of 1500 and goes to the default back handling.
     */
    private boolean out(int keyCode, KeyEvent event) {
        if ((System.currentTimeMillis() - mkeyTime) > 2000) {
            mkeyTime = System.currentTimeMillis();
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_LONG).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
