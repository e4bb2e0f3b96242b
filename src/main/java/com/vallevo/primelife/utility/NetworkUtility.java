/*
 * Reports the device's IPv4 address by walking its network interfaces.
 */
package com.vallevo.primelife.utility;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts about the device.
 */
public class NetworkUtility {

    /**
     * The device's first non-loopback IPv4 address; "" when there is none.
     */
    public String getIpAddressOfDevice(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped, and the first match in enumeration
                    // order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
