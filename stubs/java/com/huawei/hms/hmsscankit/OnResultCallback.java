// Stand-in for Huawei scan kit's OnResultCallback (com.huawei.hms.hmsscankit), written from its callers.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
