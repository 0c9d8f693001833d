/*
 * Groups the app's custom and push-service permission names as string constants in a nested
 * permission class, in the same Manifest.permission shape that Android build tools use.
 */
package com.example.ylInside;

public final class Manifest {
  public static final class permission {
    /**
     * 自定义权限
     */
    public static final String PROCESS_PUSH_MSG = "com.example.ylInside.permission.PROCESS_PUSH_MSG";
    /**
     * 自定义权限
     */
    public static final String PUSH_PROVIDER = "com.example.ylInside.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.example.ylInside.permission.PUSH_WRITE_PROVIDER";
    public static final String Pg92HRI3Wm8diPpdN4oWP3 = "getui.permission.GetuiService.YOUR_GETUI_APP_ID";
    public static final String ylInside = "getui.permission.GetuiService.com.example.ylInside";
  }
}
