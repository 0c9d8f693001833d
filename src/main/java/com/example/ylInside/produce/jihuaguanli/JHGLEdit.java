/*
 * Callback contract that passes a string-keyed map to its implementer.
 */
package com.example.ylInside.produce.jihuaguanli;

import java.util.HashMap;

public interface JHGLEdit {
    void getEditMap(HashMap<String,Object> map);
}
