/*
 * Shows a chooser of weighing types for one menu leaf that has several permission buttons, then
 * opens the loading-order screen that fits both the chosen button and the leaf's path. initView
 * reads the leaf from the "bean" extra and finds the card container; request then sets each
 * button's icon, builds a MenuCard over the buttons and adds it to that container. A click runs
 * toContent, which labels the leaf with the weighing type, starts the matched activity with the
 * leaf attached and closes this chooser. The button-to-screen table repeats the one in
 * QiYunYeWuController.changneidaoyun, so a change to one must be made in both.
 */
package com.example.ylInside.yunshu.qiyunyewu;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.transport.sellTransport.allzcd.AllZcdActivity;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmXcListActivity;
import com.example.ylInside.transport.sellTransport.fabu.BuyZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.ChangNeiZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.LaoChangDaoYunZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.SellZcdNewActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.minezcd.HyxzMineZcdActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.querenshouhuo.HyQueRenShouHuoActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.wodeshouhuo.HyMineShouHuoActivity;
import com.example.ylInside.transport.sellTransport.wodeshouhuo.MineSHActivity;
import com.example.ylInside.transport.sellTransport.wodezcd.MineZCDActivity;
import com.example.ylInside.transport.sijizhuangchedan.HyAllZhuangCheDanActivity;
import com.example.ylInside.transport.sijizhuangchedan.SiJiZhuangCheDanActivity;
import com.example.ylInside.view.menuCard.MenuCard;
import com.example.ylInside.view.menuCard.MenuItemClick;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.ButtonBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;

/***
 * 选择一些内部操作
 */
public class ChooseInsideWorkActivity extends BaseHttpActivity {

    /**
     * The leaf this chooser was opened for; its buttons fill the card, its path picks the target
     * screen, and appPageType is written on it before it is passed on.
     */
    private SunMenuBean menuBean;
    private LinearLayout menuLayout;

    @Override
    protected void initView() {
        // A missing extra leaves menuBean null and the next line throws.
        menuBean = (SunMenuBean) getIntent().getSerializableExtra("bean");
        setTitleStr(menuBean.name);

        menuLayout = findViewById(R.id.lsx_card_layout);

        // Only the card is used here; the layout's button is hidden.
        findViewById(R.id.lsx_button).setVisibility(View.GONE);
    }

    /**
     * Chooses the activity from the button's perms first and the leaf's path second; combinations
     * with no match leave c null and the click does nothing, but appPageType has already been
     * changed. Example: perms HuoYunXiaZhan with path QuanBuZhuangCheDan opens
     * HyAllZhuangCheDanActivity, while the other three perms send that path to AllZcdActivity.
     */
    private void toContent(ButtonBean button) {
        Class c = null;

        if (button.perms.equals(QiYunYeWuBean.XiaoShouDaoYun)) {//销售过磅
            // The label is written on the shared menuBean, so the next screen receives it inside
            // the "bean" extra.
            menuBean.appPageType = "销售过磅";
            if (menuBean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                c = SellZcdNewActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                c = MineZCDActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                c = ConfirmXcListActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                c = MineSHActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                c = AllZcdActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                c = SiJiZhuangCheDanActivity.class;

        } else if (button.perms.equals(QiYunYeWuBean.CaiGouDaoYun)) {//采购过磅
            menuBean.appPageType = "采购过磅";
            if (menuBean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                c = BuyZcdActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                c = MineZCDActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                c = ConfirmXcListActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                c = MineSHActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                c = AllZcdActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                c = SiJiZhuangCheDanActivity.class;
        } else if (button.perms.equals(QiYunYeWuBean.ChangNeiJiLiang)) {//厂内计量
            menuBean.appPageType = "厂内计量";
            if (menuBean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                c = ChangNeiZcdActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                c = MineZCDActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                c = ConfirmXcListActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                c = MineSHActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                c = AllZcdActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                c = SiJiZhuangCheDanActivity.class;
        } else if(button.perms.equals(QiYunYeWuBean.HuoYunXiaZhan)){
            // Train-unloading uses its own screens for most paths; only SiJiZhuangCheDan shares
            // the activity used by the other weighing types.
            menuBean.appPageType = "火运下站";
            if (menuBean.path.equals(QiYunYeWuBean.SiJiZhuangCheDan))
                c = SiJiZhuangCheDanActivity.class;
            else if (menuBean.path.equals(QiYunYeWuBean.QuanBuZhuangCheDan))
                c = HyAllZhuangCheDanActivity.class;
            else if(menuBean.path.equals(QiYunYeWuBean.FaBuZhuangCheDan))
                c = LaoChangDaoYunZcdActivity.class;
            else if(menuBean.path.equals(QiYunYeWuBean.WoDeZhuangCheDan))
                c = HyxzMineZcdActivity.class;
            else if(menuBean.path.equals(QiYunYeWuBean.QueRenShouHuo))
                c = HyQueRenShouHuoActivity.class;
            else if(menuBean.path.equals(QiYunYeWuBean.WoDeShouHuo))
                c = HyMineShouHuoActivity.class;

        }

        if (c != null) {
            Intent intent = new Intent(context, c);
            intent.putExtra("bean", menuBean);
            startActivity(intent);
            // Closing the chooser means Back from the target screen skips it.
            finish();
        }
    }

    /**
     * No request result is handled on this screen.
     */
    @Override
    protected void onSuccess(int code, String json) {

    }

    /**
     * Builds the card from menuBean and menuLayout, so it relies on initView having run first.
     */
    @Override
    protected void request() {

        MenuCard menuCard = new MenuCard(context);

        for (ButtonBean bean : menuBean.buttons) {

            // Buttons whose perms match none of the four keys keep whatever drawableId they
            // already had.
            if (bean.perms.equals(QiYunYeWuBean.XiaoShouDaoYun))
                bean.drawableId = R.drawable.xiaoshoudaoyun;
            else if (bean.perms.equals(QiYunYeWuBean.CaiGouDaoYun))
                bean.drawableId = R.drawable.caigoudaoyun;
            else if (bean.perms.equals(QiYunYeWuBean.ChangNeiJiLiang))
                bean.drawableId = R.drawable.changneijiliang;
            else if(bean.perms.equals(QiYunYeWuBean.HuoYunXiaZhan)){
                bean.drawableId = R.drawable.huoyunxiazhan;
            }
        }

        // The click position is used as an index into menuBean.buttons, so the card's items must
        // follow that list's order.
        menuCard.setMenuButton("请选择过磅类型", menuBean, new MenuItemClick() {
            @Override
            public void click(int position) {
                toContent(menuBean.buttons.get(position));
            }
        });

        menuLayout.addView(menuCard);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_lsx;
    }
}
