/*
 * Picks a local non-loopback IPv4 address by walking every address of every network interface and
 * returning the first match.
 */
package com.brivonex.weiboproxy.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetUtil {

    public static InetAddress getLocalAddress() throws SocketException {
        Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
        InetAddress ip = null;
        while (netInterfaces.hasMoreElements()) {
            NetworkInterface ni = netInterfaces.nextElement();
            Enumeration<InetAddress> addressList = ni.getInetAddresses();
            while (addressList.hasMoreElements()) {
                ip = addressList.nextElement();
                // An address whose text contains a colon is IPv6 and is skipped.
                if (ip.getHostAddress().indexOf(":") != -1) {
                    continue;
                }
                if (ip.getHostAddress().equals("127.0.0.1")) {
                    continue;
                }
                return ip;
            }
        }
        // With no match this returns the last address examined, which may be IPv6 or loopback, or
        // null when no interface has any address.
        return ip;
    }

}
