/*
 * Shows the user's profile tab: a header with name, company and department/post, and two lists of
 * menu entries built from the server's "mine" menu. Each time the fragment becomes visible it
 * requests home data, and onSuccess routes every reply by the request id (0 to 5) that was passed
 * to get or postAES, so that id decides which branch handles the response. A menu tap opens an
 * activity, requests a QR code, or starts a scan whose result returns through onActivityResult and
 * triggers a follow-up request. The birthday-welfare flow runs in three steps that share
 * srflResult: scan, staff lookup shown in a confirm dialog, then the send request.
 */
package com.example.ylInside.main.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.ErCiLaoBaoActivity;
import com.example.ylInside.main.mine.ercilaobao.bean.ErCiLaoBaoBean;
import com.example.ylInside.main.mine.gerenqianzhang.QianZhangLiShi;
import com.example.ylInside.main.mine.laobaolingqu.FaFangErCiLaoBaoActivity;
import com.example.ylInside.main.mine.laobaolingqu.LingLiaoDanActivity;
import com.example.ylInside.main.mine.shengrifuli.ShengRiFuLiActivity;
import com.example.ylInside.main.mine.shengrifuli.bean.FuLiBean;
import com.example.ylInside.main.mine.wodelaobao.WoDeLaoBaoActivity;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.scan.ScanBean;
import com.example.ylInside.scan.ScanUtils;
import com.example.ylInside.view.MineItem;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.XYApplication;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.MenuBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.bean.TokenBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyScrollView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseHttpFragment {
    private MyTextView name;
    private TextView company;
    private TextView position;
    private LinearLayout mineContainer;
    private LinearLayout secContainer;
    /**
     * Entries under the "mine" menu other than password and phone changes; cleared and refilled on
     * each successful home-data reply so repeated shows do not duplicate items.
     */
    private ArrayList<SunMenuBean> itemMenu;
    /**
     * Holds only the ChangePassword and ChangePhone entries, rendered into the separate lower
     * container.
     */
    private ArrayList<SunMenuBean> secMenu;
    /**
     * Stays null until the first successful home-data reply; the profile click handler checks for
     * that.
     */
    private TokenBean userBean;
    /**
     * Activity request code for the scan started by the LaoBaoLingQu entry; matched in
     * onActivityResult together with the scan result code.
     */
    private int SCANFF = 5353;
    /**
     * Activity request code for the scan started by the FaFangShengRiFuLi entry.
     */
    private int SCANSRFL = 5252;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the user and menu data every time the fragment is shown again, so menu changes
        // on the server appear without recreating the view; the reply is handled as request 0.
        if (!hidden) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("isApp", "2");
            get(0, AppConst.LOGINHOME, params);
        }
    }

    /**
     * Does no loading; in this class the home-data request is issued only from onHiddenChanged.
     */
    @Override
    protected void request() {


    }

    /**
     * Rebuilds one container from a menu list: existing views are removed first, then one MineItem
     * is added per entry, with its icon picked by matching the entry's path and a fallback icon
     * for any unmatched path.
     */
    private void createItem(ArrayList<SunMenuBean> menu, LinearLayout container) {
        container.removeAllViews();

        for (int i = 0; i < menu.size(); i++) {
            MineItem mineItem = new MineItem(context);
            if (menu.get(i).path.equals(MineBean.ChangePassword)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.change_password_image);
            } else if (menu.get(i).path.equals(MineBean.WoDeLaoBao)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.wodelaobao);

            } else if (menu.get(i).path.equals(MineBean.WoDeErWeiMa)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.wodeerweima);
            } else if (menu.get(i).path.equals(MineBean.ErCiLaoBao)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.ercigongfu);

            } else if (menu.get(i).path.equals(MineBean.LaoBaoLingQu) || menu.get(i).path.equals(MineBean.LingLiaoDan)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.fafangercigongfu);

            } else if (menu.get(i).path.equals(MineBean.ShengRiFuLi)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.shengrifuli);

            } else if (menu.get(i).path.equals(MineBean.FaFangShengRiFuLi)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.fafangshengrifuli);

            } else if (menu.get(i).path.equals(MineBean.GeRenQianZhang)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.gerenqianzhang);

            }else if (menu.get(i).path.equals(MineBean.ChangePhone)) {
                mineItem.setTitle(menu.get(i).name, R.drawable.changephone);
            } else {
                mineItem.setTitle(menu.get(i).name, R.drawable.kaoqin_imag);
            }
            // The bean is kept as the view tag so the shared click logic can recover which entry
            // was tapped.
            mineItem.setTag(menu.get(i));
            // Only the final row gets background 0, so the last entry in each container is styled
            // differently from the rows above it.
            if (i == menu.size() - 1) {
                mineItem.setItemBackGround(0);
            }
            container.addView(mineItem);
            mineItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps arriving too quickly after a previous one are dropped, which prevents
                    // opening the same screen or scan twice.
                    if (NoDoubleClick.isNoFast()) {
                        chooseItem((SunMenuBean) view.getTag());
                    }
                }
            });

        }
    }

    /**
     * Dispatches a tapped entry by its path; most entries open an activity and pass the bean as
     * the "bean" extra, while the two scan entries return through onActivityResult. A path
     * matching no case does nothing.
     */
    private void chooseItem(SunMenuBean bean) {
        switch (bean.path) {
            case MineBean.ChangePassword:
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case MineBean.WoDeLaoBao:
                Intent intent1 = new Intent(context, WoDeLaoBaoActivity.class);
                intent1.putExtra("bean", bean);
                startActivity(intent1);
                break;
            case MineBean.WoDeErWeiMa:
                get(3, AppConst.GETSTAFFINFOQRCODE);
                break;
            case MineBean.ErCiLaoBao:
                Intent intent2 = new Intent(context, ErCiLaoBaoActivity.class);
                intent2.putExtra("bean", bean);
                startActivity(intent2);
                break;
            case MineBean.LaoBaoLingQu:
                // The request code SCANFF ties the scan result back to the labour-protection
                // lookup in onActivityResult.
                ScanUtils.doScan(context, MineFragment.this, new ScanBean(bean.name, SCANFF, false));
                break;
            case MineBean.ShengRiFuLi:
                Intent intent3 = new Intent(context, ShengRiFuLiActivity.class);
                intent3.putExtra("bean", bean);
                startActivity(intent3);
                break;
            case MineBean.FaFangShengRiFuLi:
                ScanUtils.doScan(context, MineFragment.this, new ScanBean(bean.name, SCANSRFL, false));
                break;
            case MineBean.GeRenQianZhang:
                Intent intent4 = new Intent(context, QianZhangLiShi.class);
                intent4.putExtra("bean", bean);
                startActivity(intent4);
                break;
            case MineBean.LingLiaoDan:
                Intent intent5 = new Intent(context, LingLiaoDanActivity.class);
                intent5.putExtra("bean", bean);
                startActivity(intent5);
                break;
            case MineBean.ChangePhone:
                Intent intent6 = new Intent(context, ChangePhoneActivity.class);
                startActivity(intent6);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the scanner's result code must match; a cancelled or empty
        // scan sends no request.
        if (requestCode == SCANFF&&resultCode==ScanUtils.scanResultCode) {
            String messgae = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(messgae)) return;
            HashMap<String, Object> params = new HashMap<>();
            // The raw scanned text is sent unchanged as the "params" value; the reply is handled
            // as request 2.
            params.put("params", messgae);
            get(2, AppConst.TWLABQUERYTWLABBYLLCODE, params);
        }
        if (requestCode == SCANSRFL&&resultCode==ScanUtils.scanResultCode) {
            // Kept in a field rather than a local because the confirm button of the later birthday
            // dialog sends this same scanned value again as request 5.
            srflResult = data.getStringExtra(ScanActivity.SCAN_RESULT);
            if (StringUtil.isEmpty(srflResult)) return;
            HashMap<String, Object> params = new HashMap<>();
            params.put("params", srflResult);
            get(4, AppConst.GETSTAFFINFO, params);
        }
    }

    /**
     * Written only by the birthday-welfare scan and read when that dialog is confirmed.
     */
    private String srflResult="";

    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                userBean = FastJsonUtils.getDataBean(result, TokenBean.class);
                if (userBean.isSuccess()) {
                    // Clearing before refilling keeps the lists in step with the latest server
                    // menu.
                    itemMenu.clear();
                    secMenu.clear();
                    name.setText(LTextUtils.getText(userBean.user.name));
                    company.setText(LTextUtils.getText(userBean.user.topDept));
                    position.setText(LTextUtils.getText(userBean.user.currDept + " - " + LTextUtils.getText(userBean.user.postM)));
                    MenuBean menuBean = new MenuBean();
                    // Searches the top-level menus for the one whose path is "mine"; if none
                    // matches, the loop leaves the fresh empty MenuBean in place.
                    for (MenuBean bean : userBean.menus) {
                        if (bean.path.equals("mine")) {
                            menuBean = bean;
                            break;
                        }
                    }
                    for (SunMenuBean bean : menuBean.children) {
                        // Account-setting entries go to the lower list and everything else to the
                        // main list, so the two containers are built from disjoint sets.
                        if (bean.path.equals(MineBean.ChangePassword)||bean.path.equals(MineBean.ChangePhone)) {
                            secMenu.add(bean);
                        } else {
                            itemMenu.add(bean);
                        }
                    }
                    createItem(itemMenu, mineContainer);
                    createItem(secMenu, secContainer);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            // Reply to the logout post; only code 200 leads to loginAgain, and any other code
            // leaves the user on this screen.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                XYApplication.instance.loginAgain();
            }
        }
        if (what == 2) {
            try {
                ErCiLaoBaoBean bean = FastJsonUtils.getDataBean(result, ErCiLaoBaoBean.class);
                // A successful lookup of the scanned code opens the issuing screen with the parsed
                // bean; a failed one does nothing.
                if (bean.isSuccess()) {
                    Intent intent = new Intent(context, FaFangErCiLaoBaoActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 3) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                // The "msg" field carries the QR content, which the popup displays.
                if (code == 200) {
                    PopUtils.showEwmPop(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (what == 4) {
            try {
                FuLiBean bean = FastJsonUtils.getDataBean(result, FuLiBean.class);
                // Fills the confirm dialog with the staff name, department and birthday returned
                // for the scanned code.
                if (bean.isSuccess()) {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.shengrifuli_pop_layout, null);

                    ((ContentItem) contentView.findViewById(R.id.srfl_pop_name)).setContent(bean.staffName);
                    ((ContentItem) contentView.findViewById(R.id.srfl_pop_bmmc)).setContent(bean.deptName);
                    ((ContentItem) contentView.findViewById(R.id.srfl_pop_time)).setContent(bean.shengRi);
                    AlertDialog dialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(true)
                            .setView(contentView)
                            .show();
                    contentView.findViewById(R.id.queding).setOnClickListener(new NoFastClickListener() {
                        @Override
                        protected void onNoFastClick(View v) {
                            // The dialog is closed before the send request, so the send button
                            // runs once per dialog; the reply is handled as request 5.
                            dialog.dismiss();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("params", srflResult);
                            get(5, AppConst.SENDBDAYWELFARE, map);
                        }
                    });
                    contentView.findViewById(R.id.quxiao).setOnClickListener(new NoFastClickListener() {
                        @Override
                        protected void onNoFastClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 5) {
            // Shows a success toast only when the send reply has code 200.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "发放成功！");
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View contentView) {
        // Header and scroll setup runs first so the name, company and position views exist before
        // any reply fills them.
        initview(contentView);
        itemMenu = new ArrayList<>();
        secMenu = new ArrayList<>();
        mineContainer = contentView.findViewById(R.id.mine_container);
        secContainer = contentView.findViewById(R.id.sec_container);
        contentView.findViewById(R.id.toMineContent).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Ignored until home data has loaded, since the detail screen needs the user
                // object.
                if (userBean == null) return;
                Intent intent = new Intent(context, MineContent.class);
                intent.putExtra("bean", userBean.user);
                startActivity(intent);
            }
        });
        contentView.findViewById(R.id.login_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClick.isNoFast()) {
                    PopUtils.showPop(context, "您确定要退出吗?", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap<String, Object> params = new HashMap<>();
                            // Logout posts the stored user id, encrypted through postAES, only
                            // after the user confirms the popup; the reply is handled as request
                            // 1.
                            params.put("id", SharedPreferencesUtil.getString("userId"));
                            postAES(1, AppConst.LOGINOUT, params);

                        }
                    });
                }

            }
        });


    }

    private void initview(View contentView) {
        final LinearLayout head = contentView.findViewById(R.id.head_layout);
        MyScrollView scroll = contentView.findViewById(R.id.mine_scroll);
        // Starts the view at the top so the header begins fully transparent.
        scroll.smoothScrollTo(0, 0);
        // Fade the header background in over the first 420px of scrolling
        scroll.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y <= 0) {
                    head.setBackgroundColor(Color.argb(0, 0, 116, 255));
                } else if (y > 0 && y <= 420) {
                    // Alpha grows linearly with scroll offset; for example y = 210 gives f = 0.5
                    // and alpha (int) 127.5 = 127, a half-opaque blue.
                    float f = y / 420.0F;
                    int alpha = (int) (f * 255);
                    head.setBackgroundColor(Color.argb(alpha, 0, 116, 255));
                } else {
                    head.setBackgroundColor(Color.argb(255, 0, 116, 255));
                }
            }
        });
        name = contentView.findViewById(R.id.mine_name);
        company = contentView.findViewById(R.id.mine_company);
        position = contentView.findViewById(R.id.mine_position);

    }
}
