/*
 * Abstract StringCallback subclass that adds nothing; subclasses still implement its callback
 * methods.
 */
package com.dorverix.lyklibrary;

import com.zhy.http.okhttp.callback.StringCallback;

public abstract class XYStringCallback extends StringCallback {
}
