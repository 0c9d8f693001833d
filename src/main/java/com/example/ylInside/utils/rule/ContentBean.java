/*
 * Serializable payload sent to ContentActivity as the "bean" extra, and also the per-group bucket
 * from RuleUtils.getFormItem, whose ruleBeans collects that group's rules.
 */
package com.example.ylInside.utils.rule;

import com.example.ylInside.bean.RuleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContentBean implements Serializable {
    public ArrayList<RuleBean> ruleBeans = new ArrayList<>();
    public ArrayList<TsRuleBean> tsRuleBeans = new ArrayList<>();
    public Map<String, Object> groupBean = new HashMap<>();

    public String formGroup;
    public String title;
    public String ruleUrl;

}
