/*
 * Collects device, SIM and Wi-Fi identifiers into one shared CommonParams held by a process-wide
 * singleton, and merges in values the app supplies through the inner Builder. init must run first
 * with a non-null Context: it stores the application context that the lookups use, fills the
 * hardware and network fields and registers a connectivity receiver. fillDeviceIds and
 * fillNetworkInfo re-read subsets of those fields later. Builder.apply copies only the non-null
 * builder fields into the shared params.
 */
package app.device;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.util.codec.HexCodec;
import app.util.codec.IdProvider;
import app.util.codec.StringCodec;

import com.quavatro.ingkee.atom.AtomNetworkChangeReceiver;

public class DeviceInfo {

    public static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * Created eagerly when the class loads. The constructor is public, so other instances can
     * exist, but Builder.apply always writes to this one.
     */
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    /**
     * Null until init succeeds. Before that, the telephony and Android ID lookups throw
     * NullPointerException, while the Wi-Fi lookup returns empty strings.
     */
    public Context context;

    public CommonParams params;

    /**
     * 设备信息实例，是一个单例。
     */
    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public DeviceInfo() {
        params = new CommonParams();
    }

    /**
     * 返回常用的http参数实例。参数请参考{@link CommonParams}
     */
    public CommonParams getParams() {
        return params;
    }

    /**
     * 初始化设备。
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        // The application context is kept so that a short-lived Activity passed in is not held by
        // this singleton.
        this.context = context.getApplicationContext();

        params.appId = getAndroidId();
        params.userAgent = getUserAgent();
        params.imsi = getImsi();
        params.imei = getImei();
        params.simSerial = getSimSerial();
        params.osVersion = getOsVersion();
        params.deviceName = getManufacturer();
        // IdProvider.getId is called with 6 and the stored context; fillNetworkInfo repeats the
        // same call.
        params.connection = IdProvider.getId(6, this.context);
        params.mtId = getWifiSsid();
        params.mtxId = getWifiBssid();

        // Each call to init registers another receiver, so calling init more than once leaves
        // several receivers registered.
        registerConnectivityReceiver();
    }

    /**
     * 使用追加的设备信息
     */
    public Builder newBuilder() {
        // Builder is an inner class bound to this instance, but its apply targets INSTANCE, so a
        // builder from any DeviceInfo updates the shared params.
        return new Builder();
    }

    /**
     * Re-reads only the IMSI, IMEI and SIM serial. It requires init first, because each lookup
     * dereferences context.
     */
    public void fillDeviceIds() {
        params.imsi = getImsi();
        params.imei = getImei();
        params.simSerial = getSimSerial();
    }

    /**
     * Refreshes the connection and Wi-Fi fields. getWifiInfo runs once for each field, so the SSID
     * and BSSID come from separate reads.
     */
    public void fillNetworkInfo() {
        params.connection = IdProvider.getId(6, context);

        params.mtId = getWifiSsid();
        params.mtxId = getWifiBssid();
    }

    private String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getUserAgent() {
        String ua = "";
        try {
            // Example: MANUFACTURER "Acme" with MODEL "Phone 5" gives "AcmePhone5".
            ua = (Build.MANUFACTURER + Build.MODEL).replace(" ", "");
        } catch (Exception e) {
            Log.e(TAG, "getUa Error");
        }
        return ua;
    }

    private String getImsi() {
        // getSystemService is called outside the try, so a null context throws. A failing
        // getSubscriberId, such as one raising SecurityException, leaves "", while a null return
        // is stored as null.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        try {
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            Log.e(TAG, "get IMSI Error");
        }
        return imsi;
    }

    private String getImei() {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            Log.e(TAG, "get IMEI Error");
        }
        return imei;
    }

    private String getSimSerial() {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String icc = "";
        try {
            icc = telephonyManager.getSimSerialNumber();
        } catch (Exception e1) {
            Log.e(TAG, "get ICC Error");
        }

        return icc;
    }

    private String getOsVersion() {
        // Example: an SDK_INT of 29 gives "android_29".
        return "android_" + Integer.toString(Build.VERSION.SDK_INT);
    }

    private String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private String getWifiSsid() {
        String[] wifiInfo = getWifiInfo();
        // getWifiInfo always returns two elements, so this check always passes.
        if (wifiInfo != null && wifiInfo.length >= 2) {
            return wifiInfo[0];
        }

        return "";
    }

    private String getWifiBssid() {
        String[] wifiInfo = getWifiInfo();
        if (wifiInfo != null && wifiInfo.length >= 2) {
            return wifiInfo[1];
        }
        return "";
    }


    /**
     * Returns a two-element array: the hashed SSID, then the BSSID without colons. An element
     * stays "" when its source is empty.
     */
    private String[] getWifiInfo() {
        String mtid = "";
        String mtxid = "";

        try {

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo == null) {
                return new String[]{"", ""};
            }

            String ssid = wifiInfo.getSSID();
            String bssid = wifiInfo.getBSSID();

            if (!TextUtils.isEmpty(ssid)) {
                // The SSID is hashed with HexCodec.md5Hex over its bytes in the platform default
                // charset.
                mtid = HexCodec.md5Hex(ssid.getBytes());
            }

            if (!TextUtils.isEmpty(bssid)) {
                // Only a BSSID containing colons is kept: "aa:bb:cc:dd:ee:ff" becomes
                // "aabbccddeeff", while a BSSID without colons leaves mtxid as "".
                if (bssid.contains(":")) {
                    mtxid = bssid.replaceAll(":", "");
                }
            }

        } catch (Throwable e) {
            // Any Throwable, including one from a null WifiManager, returns whatever was computed
            // so far, for example a hashed SSID with an empty BSSID.
            return new String[]{mtid, mtxid};
        }


        return new String[]{mtid, mtxid};
    }

    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.setPriority(Integer.MAX_VALUE);
        AtomNetworkChangeReceiver networkState = new AtomNetworkChangeReceiver();
        // The receiver is registered on the application context stored by init, so init must have
        // set context first.
        context.registerReceiver(networkState, intentFilter);
    }

    /**
     * 编码字符串。
     *
     * @param key 原始字符串
     * @return 编码后的字符串
     */
    public String encodeKey(String key) {
        // Applies StringCodec.reverseOfHex, which is a different codec from the hexOfReversed used
        // by encodeValue.
        return StringCodec.reverseOfHex(key);
    }

    /**
     * 编码字符串。
     *
     * @param key 原始字符串
     * @return 编码后的字符串
     */
    public String encodeValue(String key) {
        // Uses the same codec as the evid, msid and meid values in CommonParams; the parameter is
        // named key but is encoded as a value.
        return StringCodec.hexOfReversed(key);
    }

    /**
     * A null field leaves the current value unchanged, so a builder that sets only some fields
     * merges into the existing params. No field can be reset to null through a builder, only
     * overwritten.
     */
    private void applyBuilder(Builder builder) {
        if (builder == null) {
            return;
        }

        if (builder.getLanguage() != null) {
            params.language = builder.getLanguage();
        }

        if (builder.getClientVersion() != null) {
            params.clientVersion = builder.getClientVersion();
        }

        if (builder.getCountryCode() != null) {
            params.countryCode = builder.getCountryCode();
        }


        if (builder.getIds() != null) {
            // The builder's array is assigned by reference, not copied, so later writes to the
            // builder's ids slots also change the uid and sid that are sent.
            params.ids = builder.getIds();
        }

        if (builder.getDeviceId() != null) {
            params.deviceId = builder.getDeviceId();
        }

        if (builder.getVersionCode() != null) {
            params.versionCode = builder.getVersionCode();
        }

        if (builder.getSmId() != null) {
            params.smId = builder.getSmId();
        }

        if (builder.getLogId() != null) {
            params.logId = builder.getLogId();
        }

        if (builder.getCpu() != null) {
            params.cpu = builder.getCpu();
        }

        if (builder.getRam() != null) {
            params.ram = builder.getRam();
        }

        if (builder.getNdId() != null) {
            params.ndId = builder.getNdId();
        }

        if (builder.getSourceInfo() != null) {
            params.sourceInfo = builder.getSourceInfo();
        }

        if (builder.getProtocol() != null) {
            params.protocol = builder.getProtocol();
        }

        if (builder.getOaid() != null) {
            params.oaId = builder.getOaid();
        }

        // productType and subChannel are read as fields here, while the others are read through
        // their getters.
        if (builder.productType != null) {
            params.productType = builder.productType;
        }

        if (builder.subChannel != null) {
            params.subChannel = builder.subChannel;
        }
    }

    /**
     * Every field starts null, which applyBuilder treats as "leave unchanged".
     */
    public class Builder {

        public String language;
        public String clientVersion;
        public String countryCode;
        public String versionCode;
        public String deviceId;
        public String smId;
        public String logId;
        public String cpu;
        public String ram;
        public String ndId;
        public String sourceInfo;
        public String protocol;

        public String oaid;

        public String[] ids;

        public String productType;
        public String subChannel;

        /**
         * The channel code read from the APK; it goes out under "cc", the key countryCode is sent
         * under.
         */
        public Builder setChannel(String channel) {
            return setCountryCode(channel);
        }

        /**
         * The channel id read from the APK; it goes out under "lc", the key language is sent
         * under.
         */
        public Builder setChannelId(String channelId) {
            return setLanguage(channelId);
        }

        public Builder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * The token goes into slot 1 and is sent as "sid". Each call allocates a new array, so a
         * pair that was already applied is not altered.
         */
        public Builder setIds(String uid, String token) {
            this.ids = new String[2];
            this.ids[0] = uid;
            this.ids[1] = token;
            return this;
        }

        public String getOaid() {
            return this.oaid;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public String getProtocol() {
            return this.protocol;
        }

        public Builder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public String getSourceInfo() {
            return this.sourceInfo;
        }

        public Builder setSourceInfo(String sourceInfo) {
            this.sourceInfo = sourceInfo;
            return this;
        }

        public String getNdId() {
            return this.ndId;
        }

        public Builder setNdId(String ndId) {
            this.ndId = ndId;
            return this;
        }

        public String getRam() {
            return this.ram;
        }

        public Builder setRam(String ram) {
            this.ram = ram;
            return this;
        }

        public String getCpu() {
            return this.cpu;
        }

        public Builder setCpu(String cpu) {
            this.cpu = cpu;
            return this;
        }

        public String getLogId() {
            return this.logId;
        }

        public Builder setLogId(String logId) {
            this.logId = logId;
            return this;
        }

        public String getSmId() {
            return this.smId;
        }

        public Builder setSmId(String smId) {
            this.smId = smId;
            return this;
        }

        public String getClientVersion() {
            return this.clientVersion;
        }

        public Builder setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public String getVersionCode() {
            return this.versionCode;
        }

        public Builder setVersionCode(String version) {
            this.versionCode = version;
            return this;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public String getLanguage() {
            return this.language;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public String getCountryCode() {
            return this.countryCode;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public String[] getIds() {
            return this.ids;
        }

        /**
         * Can be called again; each call copies the builder's current non-null fields.
         */
        public void apply() {
            // always applied to the shared instance
            DeviceInfo.getInstance().applyBuilder(this);
        }
    }
}
