/*
 * Subclass of the push SDK's PushService that adds no behaviour of its own.
 */
package com.example.ylInside.getui;

import com.igexin.sdk.PushService;

public class GtPushService extends PushService {

}
