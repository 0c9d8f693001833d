/*
 * Callback that receives the string of the tapped popup row.
 */
package com.example.ylInside.utils.button;

public interface ButtonClick {
    void getPath(String path);
}
