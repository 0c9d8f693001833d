/*
 * Custom layout holding nine module tiles and a notice line for the work screen. Taps on tiles do
 * nothing until workControl runs, because that is where their click listeners are attached.
 * workControl first resets every tile to its inactive icon and flag. It then marks a tile active
 * when a menu entry with the matching path has at least one child. Each tile's click passes its
 * module path and flag to toMenuCard, which opens MenuCardActivity or shows a no-permission toast.
 * setGgFocus builds the notice text from message titles.
 */
package com.example.ylInside.main.wrok;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.AnHuanGuanLiBean;
import com.example.ylInside.buyPlant.BuyPlantBean;
import com.example.ylInside.caiwuguanli.CaiWuGuanLiBean;
import com.example.ylInside.produce.ProduceBean;
import com.example.ylInside.sellPlant.SellPlantBean;
import com.example.ylInside.transport.TransportMenuBean;
import com.example.ylInside.view.menuCard.MenuCardActivity;
import com.example.ylInside.warehousing.WarehousingBean;
import com.example.ylInside.zhikongpingtai.ZhiKongPlantBean;
import com.example.ylInside.zongheguanli.ZongHeGuanLiBean;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi.QuanBuTongZhiActivity;
import com.dorverix.lyklibrary.bean.MenuBean;
import com.dorverix.lyklibrary.bean.MsgBean;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;

import java.util.ArrayList;

public class WorkPlants extends RelativeLayout {
    /**
     * Set by the two-argument constructor; the notice click, setPlantStatus and toMenuCard all
     * read it.
     */
    private Context context;
    private TextView buyPlant, sellPlant, qualityPlant, transportPlant, warehousingPlant, producePlant, synthesisPlant, financePlant, anhuanPlant;
    /**
     * Text shown as a toast when a tile without access is tapped.
     */
    private String noRoot = "暂无相关权限";
    /**
     * One flag per tile, rewritten on every workControl call and read by the tile listeners at tap
     * time, so a later call changes what an existing listener does.
     */
    private boolean haveBuy = false, haveSell = false, haveQuality = false, haveTransport = false, haveWarehousing = false,
            haveProduce = false, haveSynthesis = false, haveFinance = false, haveAnHuan = false;
    private TextView ggContent;

    public WorkPlants(Context context) {
        super(context);
    }

    /**
     * Inflates work_plants straight into this layout and looks up the notice line and all nine
     * tiles, so the fields are ready before workControl or setGgFocus is called.
     */
    public WorkPlants(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.work_plants, this);
        ggContent = findViewById(R.id.gg_content);
        // The notice line always opens QuanBuTongZhiActivity, whatever text it shows.
        ggContent.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, QuanBuTongZhiActivity.class);
                context.startActivity(intent);
            }
        });

        buyPlant = findViewById(R.id.buy_plant);
        sellPlant = findViewById(R.id.sell_plant);
        qualityPlant = findViewById(R.id.quality_plant);
        transportPlant = findViewById(R.id.transport_plant);
        warehousingPlant = findViewById(R.id.warehousing_plant);
        producePlant = findViewById(R.id.produce_plant);
        synthesisPlant = findViewById(R.id.synthesis_plant);
        financePlant = findViewById(R.id.finance_plant);
        anhuanPlant = findViewById(R.id.anhuan_plant);
    }

    public void setGgFocus(ArrayList<MsgBean> list) {
        String gg = "";
        // A null or empty list falls back to a fixed greeting repeated three times.
        if (list == null || list.size() == 0) {
            gg = "    欢迎使用示例平台！              欢迎使用示例平台！             欢迎使用示例平台！";

        } else {
            String value = "";
            for (MsgBean bean : list) {
                // Each title gets five trailing spaces, and the joined string is repeated six
                // times: titles "A" and "B" give "A     B     " six times over, 72 characters.
                value += bean.title + "     ";
            }
            gg = value + value + value + value + value + value;
        }
        ggContent.requestFocus();
        ggContent.setText(gg);
    }

    public void workControl(ArrayList<MenuBean> list) {
        // Resetting first means a module missing from this list, or present with no children, ends
        // up inactive even if an earlier call enabled it.
        initWorkStatus();
        // Entries whose path matches none of the nine constants are skipped; within one call a
        // duplicate path can only turn a tile on, never back off.
        for (MenuBean bean : list) {
            // For example, an entry with this path and two children sets the buy icon to buy_plant
            // and haveBuy to true; the same entry with an empty children list leaves the buy tile
            // as initWorkStatus left it.
            if (bean.path.equals(BuyPlantBean.CaiGouGuanLiPingTai)) {
                if (checkChild(bean)) {
                    setPlantStatus(buyPlant, R.drawable.buy_plant);
                    haveBuy = true;
                }
            } else if (bean.path.equals(SellPlantBean.XiaoShouGuanLiPingTai)) {
                if (checkChild(bean)) {
                    setPlantStatus(sellPlant, R.drawable.sell_plant);
                    haveSell = true;
                }
            } else if (bean.path.equals(ZhiKongPlantBean.ZhiKongGuanLiPingTai)) {
                if (checkChild(bean)) {
                    setPlantStatus(qualityPlant, R.drawable.quality_plant);
                    haveQuality = true;
                }
            } else if (bean.path.equals(TransportMenuBean.TRANSPORTPLANT)) {
                if (checkChild(bean)) {
                    setPlantStatus(transportPlant, R.drawable.transport_plant);
                    haveTransport = true;
                }
            } else if (bean.path.equals(WarehousingBean.CCGLPLANT)) {
                if (checkChild(bean)) {
                    setPlantStatus(warehousingPlant, R.drawable.warehousing_plant);
                    haveWarehousing = true;
                }
            } else if (bean.path.equals(ProduceBean.PRODUCEPLANT)) {
                if (checkChild(bean)) {
                    setPlantStatus(producePlant, R.drawable.produce_plant);
                    haveProduce = true;
                }
            } else if (bean.path.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai)) {
                if (checkChild(bean)) {
                    setPlantStatus(synthesisPlant, R.drawable.synthesis_plant);
                    haveSynthesis = true;
                }
            } else if (bean.path.equals(CaiWuGuanLiBean.CaiWuGuanLiPingTai)) {
                if (checkChild(bean)) {
                    setPlantStatus(financePlant, R.drawable.finance_plant);
                    haveFinance = true;
                }
            } else if (bean.path.equals(AnHuanGuanLiBean.AnHuanGuanLiPingTai)) {
                if (checkChild(bean)) {
                    setPlantStatus(anhuanPlant, R.drawable.anhuan_plant_t);
                    haveAnHuan = true;
                }
            }
        }

        // Listeners are replaced on each call rather than added, and each reads its flag when
        // clicked rather than when attached.
        buyPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path given to toMenuCard must match the menu names the card screen expects.
                toMenuCard(BuyPlantBean.CaiGouGuanLiPingTai, haveBuy);
            }
        });
        sellPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(SellPlantBean.XiaoShouGuanLiPingTai, haveSell);
            }
        });
        transportPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(TransportMenuBean.TRANSPORTPLANT, haveTransport);
            }
        });
        warehousingPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(WarehousingBean.CCGLPLANT, haveWarehousing);
            }
        });
        producePlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(ProduceBean.PRODUCEPLANT, haveProduce);
            }
        });
        qualityPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(ZhiKongPlantBean.ZhiKongGuanLiPingTai, haveQuality);
            }
        });
        synthesisPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(ZongHeGuanLiBean.ZongHeGuanLiPingTai, haveSynthesis);
            }
        });
        financePlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(CaiWuGuanLiBean.CaiWuGuanLiPingTai, haveFinance);
            }
        });
        anhuanPlant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMenuCard(AnHuanGuanLiBean.AnHuanGuanLiPingTai, haveAnHuan);
            }
        });
    }

    /**
     * Sets every tile to its inactive state: flag false and the inactive icon variant.
     */
    private void initWorkStatus() {
        haveBuy = false;
        setPlantStatus(buyPlant, R.drawable.buy_plant_f);
        haveSell = false;
        setPlantStatus(sellPlant, R.drawable.sell_plant_f);
        haveQuality = false;
        setPlantStatus(qualityPlant, R.drawable.quality_plant_f);
        haveTransport = false;
        setPlantStatus(transportPlant, R.drawable.transport_plant_f);
        haveWarehousing = false;
        setPlantStatus(warehousingPlant, R.drawable.warehousing_plant_f);
        haveProduce = false;
        setPlantStatus(producePlant, R.drawable.produce_plant_f);
        haveSynthesis = false;
        setPlantStatus(synthesisPlant, R.drawable.synthesis_plant_f);
        haveFinance = false;
        setPlantStatus(financePlant, R.drawable.finance_plant_f);
        haveAnHuan = false;
        setPlantStatus(anhuanPlant, R.drawable.anhuan_palnt_f);
    }

    /**
     * A module counts as available only when its menu entry has at least one child; null and empty
     * children both mean no access.
     */
    private boolean checkChild(MenuBean bean) {
        if (bean.children == null || bean.children.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    private void setPlantStatus(TextView view, int id) {
        // The icon goes in the top slot, above the label. setCompoundDrawables draws with the
        // drawable's own bounds, so the drawable returned here must already have bounds set or it
        // will not appear.
        view.setCompoundDrawables(null, DrawableUtils.getLYKDrawable(context, id), null, null);
    }

    private void toMenuCard(String path, Boolean isHave) {
        // Nothing happens when NoDoubleClick.isNoFast() returns false.
        if (NoDoubleClick.isNoFast()) {
            if (isHave) {
                Intent intent = new Intent(context, MenuCardActivity.class);
                // MenuCardActivity receives the module path under the key "menuName".
                intent.putExtra("menuName", path);
                context.startActivity(intent);
            } else {
                ToastUtil.s(context, noRoot);
            }
        }
    }
}
