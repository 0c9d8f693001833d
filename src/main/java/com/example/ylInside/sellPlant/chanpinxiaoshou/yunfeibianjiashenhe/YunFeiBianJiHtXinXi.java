/*
 * Builds a detail view for the record passed as the "bean" argument, laid out by a form rule set
 * fetched from FORMRULE under the name xs_YunFeiBianJia-new. request sends the fetch, and
 * STabFirstEvent triggers it again. onSuccess turns the rules into grouped JHGLContent views
 * filled with values from the record.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YunFeiBianJiHtXinXi extends BaseHttpFragment {
    private LinearLayout contentLayout;
    private ArrayList<ContentBean> ruleBeans;
    private RuleBeanList ruleBeanList;
    private Map<String, Object> fBean;

    /**
     * The container posts this when the first tab is selected, so the rules are fetched again and
     * the view is rebuilt.
     */
    public void onEventMainThread(STabFirstEvent tabFirstEvent) {
        request();
    }

    @Override
    protected void onSuccess(int id, String info) {
        if (id == 0) {
            try {
                ruleBeanList = FastJsonUtils.getList(info, RuleBeanList.class);
                if (ruleBeanList.isSuccess()) {
                    // Clearing first keeps repeated responses from stacking duplicate groups.
                    contentLayout.removeAllViews();
                    ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
                    for (ContentBean ruleBean : ruleBeans) {
                        JHGLContent content = new JHGLContent(context);
                        // Each group gets its title plus the content RuleUtils derives from the
                        // group's rules and the record fields in fBean.
                        content.setData(ruleBean.formGroup, RuleUtils.getContentShow(ruleBean.ruleBeans, fBean));
                        contentLayout.addView(content);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("ruleName", "xs_YunFeiBianJia-new");
        get(0, AppConst.FORMRULE, maps);
    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // onSuccess reads fBean to fill in the shown values, so this argument is needed before
        // content can be built.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        contentLayout = view.findViewById(R.id.jhgl_content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jhglcontent;
    }
}
