/*
 * Hook run when the image is tapped while no path is held.
 */
package com.dorverix.lyklibrary.view.FileUpload;

/*
   上传图片预操作
 */
public interface PrepareUpLoad {
    void prepareUpLoad();
}
