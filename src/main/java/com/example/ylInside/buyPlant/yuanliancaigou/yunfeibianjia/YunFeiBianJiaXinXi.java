/*
 * Builds the basic-information tab of the price-change detail screen from a server form rule.
 * request() fetches the rule named RulesCode.CGYFBJXQ. onSuccess groups its items and adds one
 * JHGLContent per group, filling values from the record map passed as the "bean" argument. The
 * form is requested again whenever the detail screen switches back to this tab and posts
 * STabFirstEvent.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia;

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
import com.example.ylInside.utils.rule.RulesCode;

public class YunFeiBianJiaXinXi extends BaseHttpFragment {

	@Override
	protected int getContentView() {
		return R.layout.activity_jhglcontent;
	}

	private LinearLayout contentLayout;

	/**
	 * Taken from the arguments in initView, and used in onSuccess to fill each group's values.
	 */
	private Map<String, Object> fBean;
	private RuleBeanList ruleBeanList;
	private ArrayList<ContentBean> ruleBeans;

	@Override
	protected void request() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("ruleName", RulesCode.CGYFBJXQ);
		get(0, AppConst.FORMRULE, requestMap);
	}

	@Override
	protected void onSuccess(int requestId, String response) {
		if (requestId == 0) {
			try {
				ruleBeanList = FastJsonUtils.getList(response,
						RuleBeanList.class);
				if (ruleBeanList.isSuccess()) {
					// Cleared before rebuilding, so repeated requests don't stack duplicate
					// groups.
					contentLayout.removeAllViews();

					ruleBeans = RuleUtils.getFormItem(ruleBeanList.res);
					for (ContentBean bean : ruleBeans) {
						JHGLContent jhContent = new JHGLContent(context);
						// Each group gets its formGroup title and the values its rules pick out of
						// fBean.
						jhContent.setData(
								bean.formGroup,
								RuleUtils.getContentShow(bean.ruleBeans,
										fBean));
						contentLayout.addView(jhContent);
					}
				}
			} catch (Exception e) {
				// An exception after removeAllViews leaves only the groups added before it was
				// thrown.
				e.printStackTrace();
			}
		}
	}

	/**
	 * STabFirstEvent is posted by YunFeiBianJiaContent when the "jbxx" tab is selected.
	 */
	public void onEventMainThread(STabFirstEvent event) {
		request();
	}

	@Override
	protected void initView(View view) {
		EventBus.getDefault().register(this);
		// The map comes from the bundle YunFeiBianJiaContent attaches to both of its tabs.
		fBean = (Map<String, Object>) getArguments().getSerializable("bean");
		contentLayout = (LinearLayout) view
				.findViewById(R.id.jhgl_content_layout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
