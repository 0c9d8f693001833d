/*
 * Edits the goods terms of one order map passed in the "bean" extra. initView wires the inputs and
 * dictionary pickers, then calls initData to prefill them from the map. Each picker opens a
 * dictionary screen with a type key, and the chosen entry comes back as a DictionaryEvent on the
 * main thread, where that key selects which DictionaryBean and label to update. Two choices
 * control dependent inputs: hsxx codes blcd or zdds show hsz, and sfbc code "1" shows kbsx. On
 * submit the fields are validated in order, written back into the same map and posted as a
 * HuoWuEvent, and the screen closes; EventBus registration lasts from initView to onDestroy.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.event.HuoWuEvent;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DicMapBean;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AddHuoWuActivity extends BaseHttpActivity {
    private InputLayout hwzl, hwdj, hsz, kbsx, hwbz;
    private SelectLayout jsfs, hsxx, jlbz, zjbz, sfbc;
    /**
     * Holds the order map from the intent. initData reads it, and submit writes to it before
     * posting it back.
     */
    private Map<String,Object> fBean;
    /**
     * Each holder keeps the code and display text of one picked dictionary entry: submit stores
     * the code and the label shows the text. Because the holders start non-null, initData can
     * assign their fields directly.
     */
    private DictionaryBean jsfsBean = new DictionaryBean();
    private DictionaryBean hsxxBean = new DictionaryBean();
    private DictionaryBean jlbzBean = new DictionaryBean();
    private DictionaryBean zjbzBean = new DictionaryBean();
    private DictionaryBean sfbcBean = new DictionaryBean();

    @Override
    protected int getContentView() {
        return R.layout.activity_add_huo_wu;
    }

    /**
     * EventBus calls this on the main thread for every DictionaryEvent while the activity is
     * registered. An empty type is ignored, and only the first entry of dicList is used, so a
     * single pick is expected.
     */
    public void onEventMainThread(DictionaryEvent event) {
        if (StringUtil.isEmpty(event.type))
            return;
        if (event.type.equals("jsfs")) {
            jsfsBean = event.dicList.get(0);
            jsfs.setText(jsfsBean.text);
        }
        else if (event.type.equals("hsxx")) {
            hsxxBean = event.dicList.get(0);
            hsxx.setText(hsxxBean.text);
            // Choosing blcd or zdds reveals the hsz input. Any other code clears and hides it, so
            // an earlier value is not saved under hsxxHsz.
            if (hsxxBean.code.equals("blcd") || hsxxBean.code.equals("zdds")) {
                hsz.setVisibility(View.VISIBLE);
            } else {
                hsz.setText("");
                hsz.setVisibility(View.GONE);
            }
        } else if (event.type.equals("jlbz")) {
            jlbzBean = event.dicList.get(0);
            jlbz.setText(jlbzBean.text);
        } else if (event.type.equals("zjbz")) {
            zjbzBean = event.dicList.get(0);
            zjbz.setText(zjbzBean.text);
        } else if (event.type.equals("sfbc")) {
            sfbcBean = event.dicList.get(0);
            sfbc.setText(sfbcBean.text);
            // Only code "1" needs the kbsx input; any other code clears and hides it, so submit
            // stores an empty kbsx.
            if (sfbcBean.code.equals("1")) {
                kbsx.setVisibility(View.VISIBLE);
            } else {
                kbsx.setText("");
                kbsx.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        // Registration happens before any picker can open, so a DictionaryEvent returned by a
        // picker always finds this subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The extra must be present, because the title line below dereferences it immediately.
        fBean = (Map<String,Object>) getIntent().getSerializableExtra("bean");

        setTitleStr( fBean.get("ggxhm")+"");
        hwzl = findViewById(R.id.addhw_hwzl);
        hwzl.setLimitCount(3);
        hwdj = findViewById(R.id.addhw_hwdj);
        hwdj.setLimitCount(2);
        jsfs = findViewById(R.id.addhw_jsfs);
        jsfs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // Every picker builds a DicMapBean with a dictionary code and parentId "0", then
                // passes a title and the type key that onEventMainThread matches. hsxx is the only
                // picker that uses GETSCJHSECDIC instead of ISYES.
                DicMapBean bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "JieSuanFangShi");
                bean.dicMap.put("parentId", "0");
                openDicActivity("结算方式", "jsfs", bean);
            }
        });
        hsxx = findViewById(R.id.addhw_hsxx);
        hsxx.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.GETSCJHSECDIC);
                bean.dicMap.put("code", "hsxx");
                bean.dicMap.put("parentId", "0");
                openDicActivity("货损信息", "hsxx", bean);
            }
        });
        hsz = findViewById(R.id.addhw_hsz);
        hsz.setLimitCount(3);
        jlbz = findViewById(R.id.addhw_jlbz);
        jlbz.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "JiLiangBiaoZhun");
                bean.dicMap.put("parentId", "0");
                openDicActivity("计量标准", "jlbz", bean);
            }
        });
        zjbz = findViewById(R.id.addhw_zjbz);
        zjbz.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "ZhiJianBiaoZhun");
                bean.dicMap.put("parentId", "0");
                openDicActivity("质检标准", "zjbz", bean);

            }
        });
        sfbc = findViewById(R.id.addhw_sfbc);
        sfbc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DicMapBean bean = new DicMapBean(AppConst.ISYES);
                bean.dicMap.put("code", "isYes");
                bean.dicMap.put("parentId", "0");
                openDicActivity("是否补差", "sfbc", bean);
            }
        });
        kbsx = findViewById(R.id.addhw_kbsx);
        kbsx.setLimitCount(3);
        hwbz = findViewById(R.id.addhw_hwbz);


        findViewById(R.id.addhw_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // Checks run in screen order and stop at the first failure with a toast, so the
                // user sees one missing field at a time.
                if (StringUtil.isEmpty(hwzl.getText())) {
                    ToastUtil.s(context, "请输入货物重量");
                    return;
                }
                if (StringUtil.isEmpty(hwdj.getText())) {
                    ToastUtil.s(context, "请输入货物单价");
                    return;
                }
                if (StringUtil.isEmpty(jsfs.getText())) {
                    ToastUtil.s(context, "请选择结算方式");
                    return;
                }
                if (StringUtil.isEmpty(hsxx.getText())) {
                    ToastUtil.s(context, "请选择货损信息");
                    return;
                }
                // hsz is required only when it is visible, that is for hsxx codes blcd or zdds,
                // matching the rule used by the visibility toggles.
                if ((hsxxBean.code.equals("blcd") || hsxxBean.code.equals("zdds")) && StringUtil.isEmpty(hsz.getText())) {
                    ToastUtil.s(context, "请输入货损值");
                    return;
                }
                if (StringUtil.isEmpty(jlbz.getText())) {
                    ToastUtil.s(context, "请选择计量标准");
                    return;
                }
                if (StringUtil.isEmpty(zjbz.getText())) {
                    ToastUtil.s(context, "请选择质检标准");
                    return;
                }
                if (StringUtil.isEmpty(sfbc.getText())) {
                    ToastUtil.s(context, "请选择是否补差");
                    return;
                }
                if (sfbcBean.code.equals("1") && StringUtil.isEmpty(kbsx.getText())) {
                    ToastUtil.s(context, "请输入亏磅上限");
                    return;
                }

                // Values are written into the map received from the intent, so keys not edited
                // here travel back unchanged with the posted event.
                fBean.put("hwsl",hwzl.getText());
                fBean.put("hwdj",hwdj.getText());
                fBean.put("jsfs", jsfsBean.code);
                fBean.put("jsfsm", jsfsBean.text);
                fBean.put("hsxx", hsxxBean.code);
                fBean.put("hsxxm", hsxxBean.text);
                fBean.put("hsxxHsz",hsz.getText());
                fBean.put("jlbz", jlbzBean.code);
                fBean.put("jlbzm", jlbzBean.text);
                fBean.put("zjbz", zjbzBean.code);
                fBean.put("zjbzm", zjbzBean.text);

                fBean.put("sfbc", sfbcBean.code);
                fBean.put("sfbcm", sfbcBean.text);
                fBean.put("kbsx",kbsx.getText());

                fBean.put("hwbz", hwbz.getText());
                // canClick is set to true on every submitted map.
                fBean.put("canClick", true);
                // Posting before finish hands the edited map to any registered HuoWuEvent
                // subscriber before this screen closes.
                EventBus.getDefault().post(new HuoWuEvent(fBean));
                finish();
            }
        });

        initData();

    }

    /**
     * Prefills the inputs using the same keys that submit writes, so reopening a submitted item
     * shows its saved values. Codes and texts are cast to String, so those entries must be strings
     * or absent.
     */
    private void initData() {
        hwzl.setText(fBean.get("hwsl"));
        hwdj.setText(fBean.get("hwdj"));

        jsfsBean.code = (String) fBean.get("jsfs");
        jsfsBean.text = (String) fBean.get("jsfsm");
        jsfs.setText(jsfsBean.text);
        hsxxBean.code = (String) fBean.get("hsxx");
        hsxxBean.text = (String) fBean.get("hsxxm");
        hsxx.setText(hsxxBean.text);
        // Unlike in the event handler, the code may be null here when the map has no hsxx yet,
        // hence the isNotEmpty check before equals.
        if(StringUtil.isNotEmpty(hsxxBean.code)&&(hsxxBean.code.equals("blcd") || hsxxBean.code.equals("zdds"))) {
            hsz.setVisibility(View.VISIBLE);
            hsz.setText(fBean.get("hsxxHsz"));
        }
        else {
            hsz.setText("");
            hsz.setVisibility(View.GONE);
        }
        jlbzBean.code = (String) fBean.get("jlbz");
        jlbzBean.text = (String) fBean.get("jlbzm");
        jlbz.setText(jlbzBean.text);
        zjbzBean.code = (String) fBean.get("zjbz");
        zjbzBean.text = (String) fBean.get("zjbzm");
        zjbz.setText(zjbzBean.text);
        sfbcBean.code = (String) fBean.get("sfbc");
        sfbcBean.text = (String) fBean.get("sfbcm");
        sfbc.setText(sfbcBean.text);
        if (StringUtil.isNotEmpty(sfbcBean.code) && sfbcBean.code.equals("1")) {
            kbsx.setVisibility(View.VISIBLE);
            kbsx.setText(fBean.get("kbsx"));
        } else {
            kbsx.setVisibility(View.GONE);
            kbsx.setText(fBean.get(""));
        }
        hwbz.setText(fBean.get("hwbz"));
    }


    /**
     * No network request is made; the map is only edited locally and returned through EventBus.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int action, String res) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from keeping a reference to this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
