/*
 * Reads the hardware address of the interface named "wlan0" and formats it as lower-case hex pairs
 * separated by colons.
 */
package com.calredor.utils;

import java.net.NetworkInterface;
import java.net.SocketException;

public class AppUtil {

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or "" when there is none.
     */
    public static String getMacAddress() {
        try {
            // Returns null when no interface has that name, and that case is sent to the empty
            // result.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            // getHardwareAddress can also return null, for example when the address is not
            // accessible.
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff turns the signed byte into 0..255, so each byte gives two digits. For
                // example, −1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }
}
