package com.dorverix.lyklibrary.util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备标识 (appId)
 */
public class IPUtils {
    private static String macAddress;

    /**
     * The MAC address of the first network interface that has one (e.g. "AA:BB:CC:DD:EE:FF"),
     * found once and kept; "" when there is none.
     */
    public static String getMacAddress() {
        if (macAddress == null) {
            // Set before the lookup, so a failed or empty lookup is never retried and later calls
            // return "".
            macAddress = "";
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = ni.getHardwareAddress();
                    // Loopback interfaces and interfaces without a hardware address are skipped.
                    if (ni.isLoopback() || mac == null || mac.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two uppercase hex digits, joined by colons: bytes 0x0A
                        // and 0xFF give "0A:FF".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    macAddress = sb.toString();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }
}
