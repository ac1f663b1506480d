/*
 * Looks up a device value by integer selector; only CONNECTION is known, and any other selector
 * throws IllegalArgumentException. The connection value comes from ConnectivityManager's active
 * network. Wi-Fi is checked first, then the mobile subtype is mapped to a generation label, and
 * NONE is given whenever the state cannot be read.
 */
package app.util.codec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Reads device values by selector. Selector {@link #CONNECTION} (6) gives the current connection
 * type sent as the "conn" parameter: WIFI, 2G, 3G, 4G, 5G, MOBILE or NONE.
 */
public final class IdProvider {

    public static final int CONNECTION = 6;

    private IdProvider() {
    }

    public static String getId(int selector, Context context) {
        if (selector == CONNECTION) {
            return getConnectionType(context);
        }
        throw new IllegalArgumentException("unknown id selector: " + selector);
    }

    private static String getConnectionType(Context context) {
        // A null context, a missing ConnectivityManager, no active network or a network not yet
        // connected all give NONE.
        if (context == null) {
            return "NONE";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "MOBILE";
            }
            // The subtype picks the generation: EDGE gives 2G, HSPAP 3G, LTE 4G, NR 5G. Unlisted
            // subtypes, such as unknown, fall back to MOBILE.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "MOBILE";
            }
        } catch (SecurityException e) {
            return "NONE";
        }
    }
}
