/*
 * Callback receiving the map each TaskJsUtil bridge method builds.
 */
package com.example.ylInside.main.abeyance.utils;

import java.util.HashMap;

public interface TaskJsInterface {
    void jsCallBack(HashMap<String, Object> hashMap);
}
