/*
 * Helpers for production plans: building goods keys from a plan bean, merging plan entries into
 * grouped rows, and a dialog for editing one plan's quantities. Both count methods first merge
 * entries that share goods and customer via getScjhHwlxKey. They then group the merged entries
 * under a deep-copied head bean, by customer in countKHData and by goods item in countCPData.
 * showEdit fills the dialog from the bean and recalculates the shown total through getCount on
 * each edit of the add and subtract fields. On confirm it hands a parameter map to the JHGLEdit
 * callback.
 */
package com.example.ylInside.produce.jihuaguanli;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.produce.bean.DbjhBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class JHGLUtils {
    /**
     * 生产计划--销售物料规格型号客户名称key
     *
     * @param bean
     * @return
     */
    public static String getScjhHwlxKey(DbjhBean bean) {
        // The key uses the first goods slot with a non-empty type (One, then Two, then Three),
        // joined with no separators, and null parts appear as "null". A bean with no type in any
        // slot yields "" without its customer id, so all such beans share one key.
        if (StringUtil.isNotEmpty(bean.hwlxOne)) {
            return bean.hwlxOne + bean.hwmcOne + bean.ggxhOne + bean.khmcId;
        } else if (StringUtil.isNotEmpty(bean.hwlxTwo)) {
            return bean.hwlxTwo + bean.hwmcTwo + bean.ggxhTwo + bean.khmcId;
        } else if (StringUtil.isNotEmpty(bean.hwlxThree)) {
            return bean.hwlxThree + bean.hwmcThree + bean.ggxhThree + bean.khmcId;
        }
        return "";
    }

    /**
     * 生产计划--获取生产计划耗材别类型
     *
     * @param bean
     * @return
     */
    public static String getScjhHwlx(DbjhBean bean) {
        // Same slot choice as getScjhHwlxKey without the customer id, so the same goods item from
        // different customers gives equal keys.
        if (StringUtil.isNotEmpty(bean.hwlxOne)) {
            return bean.hwlxOne + bean.hwmcOne + bean.ggxhOne;
        } else if (StringUtil.isNotEmpty(bean.hwlxTwo)) {
            return bean.hwlxTwo + bean.hwmcTwo + bean.ggxhTwo;
        } else if (StringUtil.isNotEmpty(bean.hwlxThree)) {
            return bean.hwlxThree + bean.hwmcThree + bean.ggxhThree;
        }
        return "";
    }

    /**
     * 生产计划--相同的物料计划合并--排产最小颗粒
     *
     * @param res
     * @return
     */
    public static ArrayList<DbjhBean> countKHData(ArrayList<DbjhBean> res) {
        // Insertion-ordered, so the output keeps the order in which each key first appears.
        Map<String, DbjhBean> map = new LinkedHashMap<>();
        for (DbjhBean bean : res) {
            String dataHwlxKey = getScjhHwlxKey(bean);//获取物料key(物料类型+物料名称+规格型号+客户名称)
            // A repeated key adds its jhzl and wcsl into the first bean seen with that key. That
            // input bean is changed in place and the later one is left out of the result. For
            // example, A and B with the same goods and customer become one entry, A, holding both
            // sums.
            if (map.containsKey(dataHwlxKey)) {
                DbjhBean dataN = map.get(dataHwlxKey);
                dataN.jhzl = dataN.jhzl + bean.jhzl;//拼同相同物料的总数累加
                dataN.wcsl = dataN.wcsl + bean.wcsl;//完成数累加
                map.put(dataHwlxKey, dataN);
            } else {
                map.put(dataHwlxKey, bean);
            }
        }
        // Second pass: one head per customer id. The head is a JSON deep copy of that customer's
        // first merged entry, and its countList gathers every merged entry of the customer, the
        // first included. For example, merged A (coal) and C (ore) of one customer give one head
        // copied from A with countList [A, C].
        res = new ArrayList<>(map.values());
        Map<String, DbjhBean> mapRes = new LinkedHashMap<>();
        for (DbjhBean bean : res) {
            DbjhBean dataMap = mapRes.get(bean.khmcId);
            if (dataMap == null) {
                dataMap = FastJsonUtils.deepCopyByJson(bean, DbjhBean.class);
                dataMap.countList.add(bean);
                mapRes.put(bean.khmcId, dataMap);
            } else {
                dataMap.countList.add(bean);
            }
        }
        return new ArrayList<>(mapRes.values());
    }

    /**
     * 生产计划--相同的物料计划合并
     *
     * @param res
     * @return
     */
    public static ArrayList<DbjhBean> countCPData(ArrayList<DbjhBean> res) {
        Map<String, DbjhBean> map = new LinkedHashMap<>();
        for (DbjhBean bean : res) {
            String dataHwlxKey = getScjhHwlxKey(bean);//获取物料key(物料类型+物料名称+规格型号+客户名称)
            if (map.containsKey(dataHwlxKey)) {
                DbjhBean dataN = map.get(dataHwlxKey);
                dataN.jhzl = dataN.jhzl + bean.jhzl;//拼同相同物料的总数累加
                dataN.wcsl = dataN.wcsl + bean.wcsl;//完成数累加
                map.put(dataHwlxKey, dataN);
            } else {
                map.put(dataHwlxKey, bean);
            }
        }
        res = new ArrayList<>(map.values());
        Map<String, DbjhBean> mapRes = new LinkedHashMap<>();
        for (DbjhBean bean : res) {
            // Differs from countKHData only here: heads are keyed by goods item without customer,
            // so each head's countList holds one merged entry per customer of that item.
            String dataHwlxKeyN = getScjhHwlx(bean);//获取物料key(物料类型+物料名称+规格型号)
            DbjhBean dataMap = mapRes.get(dataHwlxKeyN);
            if (dataMap == null) {
                dataMap = FastJsonUtils.deepCopyByJson(bean, DbjhBean.class);
                dataMap.countList.add(bean);
                mapRes.put(dataHwlxKeyN, dataMap);
            } else {
                dataMap.countList.add(bean);
            }
        }
        return new ArrayList<>(mapRes.values());
    }

    /**
     * 显示计划编辑弹窗
     */
    public static void showEdit(final Context context, final DbjhBean bean, final JHGLEdit jhglEdit) {
        View view = LayoutInflater.from(context).inflate(R.layout.jhgl_edit, null);
        final MyTextView jhzs = view.findViewById(R.id.jhgl_edit_jhzs);
        final MyTextView jhslTv = view.findViewById(R.id.jhgl_edit_jhsl);
        final TextView scxhTv = view.findViewById(R.id.jhgl_edit_scxhTv);
        final InputLayout scxc = view.findViewById(R.id.jhgl_edit_scxh);
        final InputLayout zjsl = view.findViewById(R.id.jhgl_edit_zjsl);
        final InputLayout jssl = view.findViewById(R.id.jhgl_edit_jssl);
        // Not cancelable by back or outside taps; only the confirm and cancel buttons close it.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(false).setView(view).show();
        if (StringUtil.isNotEmpty(String.valueOf(bean.jhzl)))
            jhzs.setText(String.valueOf(bean.jhzl));
        if (StringUtil.isNotEmpty(String.valueOf(bean.jhsl)))
            jhslTv.setText(String.valueOf(bean.jhsl));
        // With an empty scjhdFlag the sequence number is editable. Otherwise the input is hidden
        // and the number is shown as read-only text, and confirm sends the stored value instead of
        // the input.
        if (StringUtil.isNotEmpty(String.valueOf(bean.scxh))) {
            scxc.setText(String.valueOf(bean.scxh));
            scxhTv.setText("   生产序号：" + bean.scxh);
            if (StringUtil.isEmpty(bean.scjhdFlag)) {
                scxc.setVisibility(View.VISIBLE);
                scxhTv.setVisibility(View.GONE);
            } else {
                scxc.setVisibility(View.GONE);
                scxhTv.setVisibility(View.VISIBLE);
            }
        }
        if (StringUtil.isNotEmpty(String.valueOf(bean.zjsl)))
            zjsl.setText(String.valueOf(bean.zjsl));
        if (StringUtil.isNotEmpty(String.valueOf(bean.jssl)))
            jssl.setText(String.valueOf(bean.jssl));

        //处理数据
        zjsl.setEditChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops one leading zero unless a decimal point follows it: "05" becomes "5" with
                // the cursor at the end, while "0.5" and a lone "0" are kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zjsl.setText(s.toString().substring(1));
                        zjsl.setSelection(s.toString().substring(1).length());
                    }
                }
                // Recalculates the shown total after every change to the added quantity.
                getCount(context, jhzs, zjsl, jssl, bean);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        jssl.setEditChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        jssl.setText(s.toString().substring(1));
                        jssl.setSelection(s.toString().substring(1).length());
                    }
                }
                // Same handling as the add field, so either field keeps the total current.
                getCount(context, jhzs, zjsl, jssl, bean);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //确定
        view.findViewById(R.id.jhgl_edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order; the first failure shows a toast and leaves the dialog open.
                // The sequence number must be exactly four characters.
                if (!NoDoubleClick.isNoFast()) return;
                if (StringUtil.isEmpty(scxc.getText())) {
                    ToastUtil.s(context, "请输入生产序号");
                } else if (scxc.getText().length() != 4) {
                    ToastUtil.s(context, "请输入4位生产序号");
                } else if (StringUtil.isEmpty(zjsl.getText())) {
                    ToastUtil.s(context, "请输入增加数量");
                } else if (StringUtil.isEmpty(jssl.getText())) {
                    ToastUtil.s(context, "请输入减少数量");
                } else if (bean.zjsl > zjsl.getInt()) {
                    ToastUtil.s(context, "新的增加数量不能小于旧的增加数量【" + bean.zjsl + "】");
                } else if (bean.jssl > jssl.getInt()) {
                    ToastUtil.s(context, "新的减少数量不能小于旧的减少数量【" + bean.jssl + "】");
                } else {
                    dialog.dismiss();
                    HashMap<String, Object> map = new HashMap<>();
                    if (StringUtil.isEmpty(bean.scjhdFlag)) {
                        map.put("scxh", scxc.getText());
                    } else {
                        map.put("scxh", bean.scxh);
                    }
                    map.put("zjsl", zjsl.getText());
                    map.put("jssl", jssl.getText());
                    // The base quantity and id are sent from the bean, and the new add and
                    // subtract values are sent as the fields' text.
                    map.put("jhsl", bean.jhsl);
                    map.put("id", bean.id);
                    // The dialog is already dismissed when the callback runs.
                    jhglEdit.getEditMap(map);
                }
            }
        });
        //取消
        view.findViewById(R.id.jhgl_edit_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) dialog.dismiss();
            }
        });
    }

    /**
     * 计算数值
     *
     * @param context
     * @param jhzs
     * @param zjsl
     * @param jssl
     * @param bean
     */
    public static void getCount(Context context, MyTextView jhzs, InputLayout zjsl, InputLayout jssl, DbjhBean bean) {
        String jhzl;
        // Total = jhsl + added - removed, reading both fields as ints; a negative jhsl gives "0".
        // For example, jhsl 100, added 20 and removed 30 show 90, replacing the jhzl shown when
        // the dialog opened.
        if (StringUtil.isNotEmpty(String.valueOf(bean.jhsl)) && bean.jhsl >= 0) {
            jhzl = String.valueOf(bean.jhsl + zjsl.getInt() - jssl.getInt());
        } else {
            jhzl = "0";
        }

        // With jhsl 100, added 0 and removed 130 the total is -30. The label keeps its previous
        // value, a toast is shown, and the removed field is reset to 0 with the cursor at its end.
        if (Integer.valueOf(jhzl) < 0) {
            ToastUtil.s(context, "计划总数不能小于0");
            jssl.setText(0);
            jssl.setSelection(jssl.getText().length());
        } else {
            jhzs.setText(jhzl);
        }
    }
}
