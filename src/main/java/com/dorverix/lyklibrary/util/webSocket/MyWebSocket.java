package com.dorverix.lyklibrary.util.webSocket;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * WebSocket client of the weighbridge messages, connecting to the uri the screens pass (Const.wsUrl).
 * The callbacks run on the socket's own thread and only log here; screens override them.
 */
public class MyWebSocket extends WebSocketClient {
    private static final String TAG = "socket";

    /**
     * Constructing does not connect. connect() starts the socket's thread, and the callbacks below
     * run on it.
     */
    public MyWebSocket(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "onOpen: " + getURI());
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "onMessage: " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "onClose: " + code + " " + reason + " remote:" + remote);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError: " + ex);
    }
}
