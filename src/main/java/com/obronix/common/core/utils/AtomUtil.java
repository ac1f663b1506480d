/*
 * Builds and caches a device identifier in a string preference store. getDevi returns the cached
 * value unless isDeviIllegal rejects it, and in that case generates a new one. Generation tries
 * several sources in turn, each only if the last result is still illegal: the telephony device id,
 * then Build.SERIAL, then a hash of many device and build fields, then a hash of random letters.
 * The result is always stored before it is returned.
 */
package com.obronix.common.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.base.common.tools.util.hash.HashUtil;
import app.storage2.PreferenceStores;
import app.text.util.StringUtils;

import com.obronix.common.baselibcomponent.util.NvwaGlobalContext;
import com.obronix.common.core.R;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class AtomUtil {

    /**
     * Preference "phone.devi" defaults to "", which isDeviIllegal rejects. The first getDevi
     * therefore always generates an id.
     */
    public final static PreferenceStores.StringStore deviStore =
            PreferenceStores.stringStore("phone.devi", "");

    public static String generateDevi() {
        Context context = NvwaGlobalContext.getAppContext();
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String ret = "";
        //try to get IMEI
        try {
            // The id is read only when READ_PHONE_STATE is granted; any exception is swallowed so
            // later fallbacks still run.
            if (tm != null && ContextCompat.checkSelfPermission(NvwaGlobalContext.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                ret = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //try to get serail
        if (isDeviIllegal(ret)) {
            // Second source, used when the telephony id was missing or on the illegal list.
            ret = Build.SERIAL;
        }



        // The labelled block lets the check below skip the hash and fall through to the random
        // fallback.
        best:
        if (isDeviIllegal(ret)) {
            try {
                StringBuilder sb = new StringBuilder();
                append:
                {
                    // Exceptions are caught here so the remaining fields are still appended.
                    try {
                        if (tm != null)
                            sb.append(tm.getDeviceId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sb.append(Build.SERIAL);
                String androidId = Settings.Secure.getString(NvwaGlobalContext.getAppContext().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null Android id becomes a single space.
                sb.append(androidId == null ? " " : androidId);
                sb.append(Build.BOARD)
                        .append(Build.BRAND)
                        .append(Build.CPU_ABI)
                        .append(Build.DEVICE)
                        .append(Build.DISPLAY)
                        .append(Build.HOST)
                        .append(Build.ID)
                        .append(Build.MANUFACTURER)
                        .append(Build.MODEL)
                        .append(Build.PRODUCT)
                        .append(Build.TAGS)
                        .append(Build.TYPE)
                        .append(Build.USER);
                sb.append(Build.FINGERPRINT);
                String mac = getMacAddress();
                // A null MAC is appended as the text "null".
                sb.append(mac);


                // The raw concatenation is tested before hashing. If it matches the illegal list,
                // ret keeps its earlier value.
                if (isDeviIllegal(sb.toString())) break best;

                ret = HashUtil.hash(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isDeviIllegal(ret)) {
            // Last resort: 16 random lowercase letters, hashed.
            String temp = getRandomChar(16);
            ret = HashUtil.hash(temp);
        }
        // Saved even when generateDevi is called directly, which overwrites any cached id.
        saveDeviceId(ret);
        return ret;
    }

    public static String getCacheDevi() {
        return deviStore.getValue();
    }

    public static String getDevi() {
        String deviceId = getCacheDevi();
        // A stored value that the illegal list now rejects is regenerated and overwrites the
        // store.
        if (isDeviIllegal(deviceId)) {
            deviceId = generateDevi();
        }
        return deviceId;
    }


    public static String getMacAddress() {
        String macSerial = null;
        try {
            WifiManager wifiMan = (WifiManager) NvwaGlobalContext.getAppContext().getApplicationContext().
                    getSystemService(
                            Context.WIFI_SERVICE);
            // The MAC is null when the Wi-Fi service or connection info is unavailable or any step
            // throws.
            if (wifiMan == null) return null;
            WifiInfo wifiInfo =
                    wifiMan.getConnectionInfo();
            if (wifiInfo == null) return null;
            macSerial = wifiInfo.getMacAddress();
            if (macSerial != null)
                macSerial = macSerial.toLowerCase(Locale.getDefault());
        } catch (Exception e) {
        }

        return macSerial;
    }

    public static String getRandomChar(int length) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String base = "abcdefghijklmnopqrstuvwxyz";
            // Math.random is in [0,1), so num is 0 to 25. A value of 0.5 gives 13, the letter 'n'.
            int num = (int) (Math.random() * base.length());
            ret.append(base.charAt(num));
        }
        return ret.toString();
    }

    public static boolean isDeviIllegal(String deviceId) {
        // Null or empty ids count as illegal before the resource list is read.
        if (TextUtils.isEmpty(deviceId)) return true;
        if (StringUtils.isEmpty(deviceId)) return true;
        String[] illegals = NvwaGlobalContext.getAppContext().getResources().
                getStringArray(R.array.illegal_devi);
        for (String first : illegals) {
            // Matching ignores case and must cover the whole string. A partial match does not
            // count.
            if (deviceId.equalsIgnoreCase(first))
                return true;
        }
        return false;
    }

    public static void saveDeviceId(String deviceId) {
        deviStore.setValue(deviceId);
    }
}
