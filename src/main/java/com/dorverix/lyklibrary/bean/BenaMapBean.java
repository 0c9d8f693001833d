/*
 * Filled by FastJsonUtils.getBeanMap; map stays empty when data is missing.
 */
package com.dorverix.lyklibrary.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * data为对象时，以Map形式保存
 */
public class BenaMapBean extends HttpResult {
    public Map<String, Object> map = new HashMap<>();
}
