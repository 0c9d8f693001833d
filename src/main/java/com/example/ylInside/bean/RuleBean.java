/*
 * Holds one field's list and form display settings. Sorting is ascending by formSort when this
 * object's contentType is "form", and otherwise by listSort, which covers the default "list".
 */
package com.example.ylInside.bean;

import com.dorverix.lyklibrary.bean.HttpResult;
import com.dorverix.lyklibrary.util.StringUtil;

public class RuleBean extends HttpResult implements Comparable<RuleBean>{

	public String fieldCode;
	public String fieldName;
	public String listIsShow;
	public int listSort;
	public String listCanSearch;
	public String formCanShow;
	public int formSort ;
	public String formGroup;
	public String content;
	public String contentType="list";
	public String unitText;
	/**
	 * Example: with formSort 3 against 5, the subtraction returns -2, so this rule sorts first.
	 */
	@Override
	public int compareTo(RuleBean f) {
		if (StringUtil.isNotEmpty(contentType)&&contentType.equals("form")){
			return  formSort-f.formSort;
		}else {
			return listSort-f.listSort ;
		}
	}
	
	

}
