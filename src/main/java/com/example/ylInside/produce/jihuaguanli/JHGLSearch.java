/*
 * JHGLSearchPop calls this with the filled-in request map when Search is tapped.
 */
package com.example.ylInside.produce.jihuaguanli;

import java.util.HashMap;

public interface JHGLSearch {
    void doSearch(HashMap<String, Object> map);
}
