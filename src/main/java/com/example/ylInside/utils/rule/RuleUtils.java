/*
 * Turns server field rules (RuleBean) into list columns, search fields, grouped form sections and
 * display rows, reads menu permissions from SharedPreferencesUtil, and opens ContentActivity. On
 * the form path toRuleContent starts the activity, which then calls getFormItem to group the rules
 * and getContentShow to fill each group's values from groupBean. getFormShow and getContentShow
 * take each value from fieldCode in the same way; getContentShow also folds the unit into the
 * text.
 */
package com.example.ylInside.utils.rule;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.example.ylInside.bean.RuleBean;
import com.example.ylInside.login.FormBean;
import com.dorverix.lyklibrary.bean.ButtonBean;
import com.dorverix.lyklibrary.bean.MenuBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RuleUtils {

    /**
     * 列表页,展示项
     * param list 传入列表数据
     */
    public static ArrayList<RuleBean> getShowItem(List<RuleBean> list) {
        ArrayList<RuleBean> newslist = new ArrayList<>();
        for (RuleBean bean : list) {
            if (StringUtil.isNotEmpty(bean.listIsShow)
                    && StringUtil.isNotEmpty(String.valueOf(bean.listSort))) {
                if (bean.listIsShow.equals("1")) {
                    newslist.add(bean);
                }
            }
        }
        Collections.sort(newslist);
        return newslist;
    }

    /**
     * 列表页,查询项
     *
     * @param list 传入列表数据
     */
    public static ArrayList<RuleBean> getSearchItem(List<RuleBean> list) {
        ArrayList<RuleBean> newslist = new ArrayList<>();
        for (RuleBean bean : list) {
            if (StringUtil.isNotEmpty(bean.listCanSearch)
                    && StringUtil.isNotEmpty(String.valueOf(bean.listSort))) {
                if (bean.listCanSearch.equals("1")) {
                    newslist.add(bean);
                }
            }
        }
        Collections.sort(newslist);
        return newslist;
    }

    /**
     * 表单页
     */
    public static ArrayList<ContentBean> getFormItem(List<RuleBean> list) {
        ArrayList<RuleBean> newslist = new ArrayList<>();
        for (RuleBean bean : list) {
            if (StringUtil.isNotEmpty(bean.formCanShow)
                    && StringUtil.isNotEmpty(String.valueOf(bean.formSort))) {
                if (!bean.formCanShow.equals("0")) {
                    bean.contentType = "form";
                    newslist.add(bean);
                }
            }
        }
        Collections.sort(newslist);
        // LinkedHashMap keeps groups in the order their first rule appears after sorting: sorted
        // A(g1), B(g2), C(g1) yields [g1: A, C] then [g2: B]. Rules with a null formGroup share
        // one group.
        Map<String, ContentBean> stringContentBeanMap = new LinkedHashMap<>();
        for (RuleBean list1 : newslist) {
            ContentBean bean = stringContentBeanMap.get(list1.formGroup);
            if (bean == null) {
                // The group's ContentBean is built through a JSON copy of its first rule, and that
                // rule also becomes the first entry of ruleBeans.
                ContentBean ruleBean = FastJsonUtils.deepCopyByJson(list1, ContentBean.class);
                ruleBean.ruleBeans.add(list1);
                stringContentBeanMap.put(list1.formGroup, ruleBean);
            } else {
                bean.ruleBeans.add(list1);
            }
        }
        return new ArrayList<>(stringContentBeanMap.values());
    }

    //获取菜单权限
    public static MenuBean getMenu(String path) {
        // Returns the first menu whose path matches, or else a new empty MenuBean, so callers
        // never get null from here.
        List<MenuBean> menuList = SharedPreferencesUtil.getMenuList();
        for (MenuBean bean : menuList) {
            if (bean.path.equals(path)) {
                return bean;
            }
        }
        return new MenuBean();
    }

    //获取子菜单权限
    public static ArrayList<ButtonBean> getSubMenuButtons(String path, String subPath) {
        // Falls back to the buttons of a fresh SunMenuBean when no child path matches.
        SunMenuBean subMenu = new SunMenuBean();
        MenuBean bean = getMenu(path);
        for (SunMenuBean mBean : bean.children) {
            if (mBean.path.equals(subPath)) {
                subMenu = mBean;
                break;
            }
        }
        return subMenu.buttons;
    }

    /**
     * 根据规则设置表单展示信息
     *
     * @param context
     * @param child      容器类
     * @param ruleBeans  规则类
     * @param groupValue 数据值
     */
    public static void getFormShow(Context context, LinearLayout child,
                                   ArrayList<RuleBean> ruleBeans, Map<String, Object> groupValue) {
        // Clears the container first, so repeated calls replace the rows instead of appending to
        // them.
        child.removeAllViews();
        for (RuleBean bean : ruleBeans) {
            String content;
            String fieldCode = bean.fieldCode;
            // A fieldCode with "/" joins several "label,key" pieces: with start=1 and end=5,
            // "a,start/b,end" shows "1/5". A piece without exactly two comma parts adds nothing,
            // and a missing key shows as "null" through string concatenation.
            if (fieldCode.contains("/")) {
                content = "";
                String[] split = fieldCode.split("/");
                for (int l = 0; l < split.length; l++) {
                    String[] parts = split[l].split(",");
                    if (parts.length == 2) {
                        if (l == split.length - 1) {
                            content += groupValue.get(parts[1]);
                        } else {
                            content += groupValue.get(parts[1]) + "/";
                        }
                    } else {
                        content = "" + content;
                    }
                }
            } else if (fieldCode.contains(",")) {
                content = "";
                String[] split = fieldCode.split(",");
                if (split.length == 2) {
                    content = String.valueOf(groupValue.get(split[1]));
                }
            } else {
                // A plain fieldCode is the key itself; a missing value becomes "null" through
                // String.valueOf.
                content = String.valueOf(groupValue.get(bean.fieldCode));
            }
            ContentItem item = new ContentItem(context);
            item.setFont(bean.fieldName);
            if (StringUtil.isNotEmpty(bean.unitText)) {
                item.setContent(content, bean.unitText);
            } else {
                item.setContent(content);
            }
            child.addView(item);
        }
    }

    //    返回内容表单
    public static ArrayList<FormBean> getContentShow(ArrayList<RuleBean> ruleBeans, Map<String, Object> groupValue) {
        ArrayList<FormBean> bs = new ArrayList<>();
        for (RuleBean bean : ruleBeans) {
            String content = "";
            String fieldCode = bean.fieldCode;
            if (fieldCode.contains("/")) {
                content = "";
                String[] split = fieldCode.split("/");
                for (int l = 0; l < split.length; l++) {
                    String[] parts = split[l].split(",");
                    if (parts.length == 2) {
                        if (l == split.length - 1) {
                            content += groupValue.get(parts[1]);
                        } else {
                            content += groupValue.get(parts[1]) + "/";
                        }
                    } else {
                        content = "" + content;
                    }
                }
            } else if (fieldCode.contains(",")) {
                String[] split = fieldCode.split(",");
                if (split.length == 2) {
                    content = String.valueOf(groupValue.get(split[1]));
                } else {
                    content = "";
                }
            } else {
                content = String.valueOf(groupValue.get(bean.fieldCode));
            }
            // The unit is added only to non-empty content, so an empty value stays empty instead
            // of showing the unit alone.
            if (StringUtil.isNotEmpty(bean.unitText)) {
                if (StringUtil.isNotEmpty(content)) {
                    content += bean.unitText;
                } else {
                    content="";
                }
            }
            // copyContent starts equal to content, and ruleCode keeps the raw fieldCode.
            FormBean formBean = new FormBean();
            formBean.font = bean.fieldName;
            formBean.content = String.valueOf(content);
            formBean.copyContent = String.valueOf(content);
            formBean.ruleCode = bean.fieldCode;
            bs.add(formBean);
        }
        return bs;
    }

    //跳转到表单内容
    public static void toRuleContent(Context context, String title, String ruleUrl, Map<String, Object> groupBean) {
        // Passes an empty tsRuleBeans list, which makes ContentActivity use the two-argument
        // setData.
        toRuleContent(context, title, ruleUrl, groupBean, new ArrayList<TsRuleBean>());
    }

    public static void toRuleContent(Context context, String title, String ruleUrl, Map<String, Object> groupBean, ArrayList<TsRuleBean> tsRuleBeans) {
        ContentBean bean = new ContentBean();
        bean.title = title;
        bean.groupBean = groupBean;
        bean.ruleUrl = ruleUrl;
        bean.tsRuleBeans = tsRuleBeans;
        Intent intent = new Intent(context, ContentActivity.class);
        // The ContentBean goes in as a Serializable extra, so the groupBean map and every value in
        // it must be Serializable when the Intent is delivered.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
}
