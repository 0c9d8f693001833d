/*
 * Plain data holder for one socket message, with public fields for a type, a payload, an id and
 * several display fields; the constructors fill only type, data and id.
 */
package com.dorverix.lyklibrary.util.webSocket;

import java.util.ArrayList;

public class SocketBean {
    public String type;

    public String data;

    public String id;

    public String plate;

    public String progress;

    public String currentInfo;

    public String waitingInfo;

    public String error;

    /**
     * Starts as an empty list, so it is not null unless a caller assigns null.
     */
    public ArrayList<String> ledIds = new ArrayList<>();

    public String ledContent;

    /**
     * Defaults to 0 when the message does not set it.
     */
    public int direction;

    public SocketBean() {
    }

    public SocketBean(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public SocketBean(String type, String data, String id) {
        this.type = type;
        this.data = data;
        this.id = id;
    }
}
