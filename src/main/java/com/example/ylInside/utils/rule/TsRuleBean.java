/*
 * Serializable extra row carried in ContentBean.tsRuleBeans into ContentActivity, which hands the
 * list to JHGLContent.setData. The defaults are type "def", canClick false and isShow true; each
 * constructor overrides only some of them.
 */
package com.example.ylInside.utils.rule;

import java.io.Serializable;

public class TsRuleBean implements Serializable {
    public String ruleName;
    public String content;
    public String type = "def";
    public boolean canClick = false;
    public boolean isShow = true;

    public TsRuleBean(String ruleName, String content) {
        this.ruleName = ruleName;
        this.content = content;
    }

    public TsRuleBean(String ruleName, String content, boolean isShow) {
        this.ruleName = ruleName;
        this.content = content;
        this.isShow = isShow;
    }

    /**
     * Here content comes last, after type and canClick.
     */
    public TsRuleBean(String ruleName, String type, boolean canClick, String content) {
        this.ruleName = ruleName;
        this.type = type;
        this.canClick = canClick;
        this.content = content;
    }
}
