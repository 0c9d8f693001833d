// Stand-in for Huawei scan kit's OnLightVisibleCallBack (com.huawei.hms.hmsscankit), written from its callers.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
