/*
 * Called after an upload response yields a non-empty image path.
 */
package com.dorverix.lyklibrary.view.FileUpload;

/*
   上传图片成功回调UpLoadSuccess
 */

public interface UpLoadSuccess {
    void uploadSuccess();
}
