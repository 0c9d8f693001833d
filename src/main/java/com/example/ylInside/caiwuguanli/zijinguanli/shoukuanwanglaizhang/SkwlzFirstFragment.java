/*
 * Summary fragment for the first tab that fills five card views from one request to
 * AppConst.SKCURRENTACCOOUNT with sl=31. It loads when the host activity posts TabFirstEvent,
 * which the subscription from initView to onDestroy receives. Request code 0 ties request() to the
 * single branch handled in onSuccess. Tapping the balance card opens SkwlzKeHuListActivity.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.SkwlzBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.view.ZiJinCardLayout;
import com.example.ylInside.view.ZiJinItem;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SkwlzFirstFragment extends BaseHttpFragment {

    private ZiJinItem dangrifahuoshu;
    private ZiJinItem dangrishoukuan;
    private ZiJinItem cunkuanjine;
    private ZiJinItem qiankuanjine;
    private ZiJinCardLayout yuENum;

    @Override
    protected int getContentView() {
        return R.layout.fragment_skwlz_first;
    }

    @Override
    protected void initView(View view) {
        // Needed for onEventMainThread to receive TabFirstEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        dangrifahuoshu = view.findViewById(R.id.skwlz_dangrifahuoshu);
        dangrishoukuan = view.findViewById(R.id.skwlz_dangrishoukuan);
        cunkuanjine = view.findViewById(R.id.wlz_ckje_num);
        qiankuanjine = view.findViewById(R.id.wlz_qkje_num);
        yuENum = view.findViewById(R.id.skwlz_yue);
        // toContent attaches the click handler that opens the customer list from the balance card.
        yuENum.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, SkwlzKeHuListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSuccess(int type, String result) {
        // This fragment only issues request code 0, so other codes are ignored.
        if (type == 0) {
            // An exception is only printed; if it happens partway, the cards already set keep
            // their new values and the rest keep their old ones.
            try {
                SkwlzBean bean = FastJsonUtils.
                        getDataBean(result, SkwlzBean.class);
                if (bean.isSuccess()) {
                    // The shipment figure goes through getZiJinNum, while the two balance figures
                    // below go through limtNum; the customer counts are shown as they arrive.
                    dangrifahuoshu.setContent(
                            WangLaiZhangUtils.getZiJinNum(bean.drfhs),
                            "当日发货数(万元)");
                    dangrishoukuan.setContent(bean.drcdje, bean.drdhje,
                            "当日收款(万元)", "当日收款");
                    yuENum.setContent(bean);
                    qiankuanjine.setContent(
                            WangLaiZhangUtils.limtNum(bean.fzje),
                            "客户数" + bean.fzkhs + "个");
                    cunkuanjine.setContent(
                            WangLaiZhangUtils.limtNum(bean.zzje),
                            "客户数" + bean.zzkhs + "个");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus calls this on the main thread each time the host posts TabFirstEvent, which happens
     * when this tab is selected.
     */
    public void onEventMainThread(TabFirstEvent first) {
        request();
    }

    @Override
    protected void request() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        // Same endpoint and parameters as SkwlzSecondFragment.getYuJingKeHu.
        objectHashMap.put("sl", 31);
        get(0, AppConst.SKCURRENTACCOOUNT, objectHashMap);
    }
}
