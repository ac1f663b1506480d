package app.device;

import android.util.Log;

import app.util.codec.StringCodec;

import com.quavatro.ingkee.atom.HttpParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    /**
     * Log tag used only by urlEncode, when a value cannot be URL-encoded.
     */
    public static final String TAG = "b";

    /**
     * Every string field starts as "" and DeviceInfo writes to it directly, through init,
     * fillDeviceIds, fillNetworkInfo and applyBuilder. appId receives the Android ID and is sent
     * under the key "aid".
     */
    public String appId = "";
    public String userAgent = "";
    public String imsi = "";
    public String imei = "";
    public String simSerial = "";
    public String osVersion = "";
    public String deviceName = "";
    public String connection = "";
    public String mtId = "";
    public String mtxId = "";
    public String language = "";
    public String clientVersion = "";
    public String countryCode = "";
    public String deviceId = "";
    public String smId = "";
    public String logId = "";
    public String cpu = "";
    public String ram = "";
    public String ndId = "";
    public String sourceInfo = "";
    public String protocol = "";
    public String versionCode = "";
    public String oaId = "";
    /**
     * Set at start by NvwaCommonServiceImpl (product type) and ChannelConfigComponent (the
     * channel name); no request key carries them.
     */
    public String productType = "";
    /**
     * Like productType, subChannel is stored here but none of the map, HttpParams or string
     * builders in this class emits it.
     */
    public String subChannel = "";
    /**
     * Slot 0 holds the uid and slot 1 the sid, which is the token given to Builder.setIds.
     * applyBuilder replaces the whole array rather than editing slots, and the field is volatile,
     * so readers see either the old pair or the new pair.
     */
    public volatile String[] ids;

    public CommonParams() {
        // Both slots start null, so uid and sid are null in every output until a Builder that
        // called setIds has been applied.
        ids = new String[2];
    }

    public Map<String, String> toMap() {
        // Each output method reads the array once into a local, so uid and sid come from the same
        // pair even if applyBuilder swaps the field during the call.
        String[] ids = this.ids;

        // A HashMap does not keep insertion order, so callers must not depend on key order. Null
        // values, such as uid and sid before setIds, are kept as null entries.
        Map<String, String> commonMap = new HashMap<>();

        commonMap.put("lc", language);
        commonMap.put("cv", clientVersion);
        commonMap.put("cc", countryCode);
        commonMap.put("ua", userAgent);
        commonMap.put("uid", ids[0]);
        commonMap.put("sid", ids[1]);
        commonMap.put("devi", deviceId);
        commonMap.put("imsi", imsi);
        commonMap.put("imei", imei);
        commonMap.put("icc", simSerial);
        commonMap.put("conn", connection);
        commonMap.put("vv", versionCode);
        commonMap.put("aid", appId);
        commonMap.put("osversion", osVersion);
        commonMap.put("proto", protocol);
        commonMap.put("smid", smId);
        commonMap.put("mtid", mtId);
        commonMap.put("mtxid", mtxId);
        commonMap.put("logid", logId);
        commonMap.put("cpu", cpu);
        commonMap.put("ram", ram);
        commonMap.put("ndid", ndId);
        commonMap.put("source_info", sourceInfo);
        commonMap.put("dev_name", deviceName);
        commonMap.put("oaid", oaId);

        return commonMap;
    }

    /**
     * Holds the same 25 keys and raw values as toMap, placed in an HttpParams instead of a map.
     */
    public HttpParams toHttpParams() {
        String[] ids = this.ids;
        HttpParams commonParams = new HttpParams();

        commonParams.put("lc", language);
        commonParams.put("cv", clientVersion);
        commonParams.put("cc", countryCode);
        commonParams.put("ua", userAgent);
        commonParams.put("uid", ids[0]);
        commonParams.put("sid", ids[1]);
        commonParams.put("devi", deviceId);
        commonParams.put("imsi", imsi);
        commonParams.put("imei", imei);
        commonParams.put("icc", simSerial);
        commonParams.put("conn", connection);
        commonParams.put("vv", versionCode);
        commonParams.put("aid", appId);
        commonParams.put("osversion", osVersion);
        commonParams.put("proto", protocol);
        commonParams.put("smid", smId);
        commonParams.put("mtid", mtId);
        commonParams.put("mtxid", mtxId);
        commonParams.put("logid", logId);
        commonParams.put("cpu", cpu);
        commonParams.put("ram", ram);
        commonParams.put("ndid", ndId);
        commonParams.put("source_info", sourceInfo);
        commonParams.put("dev_name", deviceName);
        commonParams.put("oaid", oaId);

        return commonParams;
    }

    /**
     * Encoded form. The device id, IMSI and IMEI are renamed to evid, msid and meid and passed
     * through hexOfReversed. All other values are URL-encoded, and null fields append "null".
     */
    public String toQueryString() {
        String[] ids = this.ids;
        // Pairs are joined with "&" and the last pair has no trailing separator. Here mtid and
        // mtxid come before proto, unlike in the maps. Example: a language of "zh CN" goes out as
        // "lc=zh+CN", because URLEncoder turns a space into "+".
        return new StringBuffer()
                .append("lc=").append(urlEncode(language)).append("&")
                .append("cv=").append(urlEncode(clientVersion)).append("&")
                .append("cc=").append(urlEncode(countryCode)).append("&")
                .append("ua=").append(urlEncode(userAgent)).append("&")
                .append("uid=").append(urlEncode(ids[0])).append("&")
                .append("sid=").append(urlEncode(ids[1])).append("&")
                .append("evid=").append(StringCodec.hexOfReversed(deviceId)).append("&")
                .append("msid=").append(StringCodec.hexOfReversed(imsi)).append("&")
                .append("meid=").append(StringCodec.hexOfReversed(imei)).append("&")
                .append("icc=").append(urlEncode(simSerial)).append("&")
                .append("conn=").append(urlEncode(connection)).append("&")
                .append("vv=").append(urlEncode(versionCode)).append("&")
                .append("aid=").append(urlEncode(appId)).append("&")
                .append("osversion=").append(urlEncode(osVersion)).append("&")
                .append("mtid=").append(urlEncode(mtId)).append("&")
                .append("mtxid=").append(urlEncode(mtxId)).append("&")
                .append("proto=").append(urlEncode(protocol)).append("&")
                .append("smid=").append(urlEncode(smId)).append("&")
                .append("logid=").append(urlEncode(logId)).append("&")
                .append("cpu=").append(urlEncode(cpu)).append("&")
                .append("ram=").append(urlEncode(ram)).append("&")
                .append("ndid=").append(urlEncode(ndId)).append("&")
                .append("source_info=").append(urlEncode(sourceInfo)).append("&")
                .append("dev_name=").append(urlEncode(deviceName)).append("&")
                .append("oaid=").append(urlEncode(oaId))
                .toString();
    }

    public String getAppId() {
        return appId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getConnection() {
        return connection;
    }

    public String getCpu() {
        return cpu;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the same value that toQueryString, toEncodedMap and toEncodedHttpParams send under
     * "evid".
     */
    public String getEncodedDeviceId() {
        return StringCodec.hexOfReversed(deviceId);
    }

    public String getSimSerial() {
        return simSerial;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLanguage() {
        return language;
    }

    public String getLogId() {
        return logId;
    }

    public String getMtId() {
        return mtId;
    }

    public String getMtxId() {
        return mtxId;
    }

    public String getNdId() {
        return ndId;
    }

    public String getOaId() {
        return oaId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getRam() {
        return ram;
    }

    @Override
    public String toString() {
        String[] ids = this.ids;
        // Unlike toQueryString, most values are appended raw, and only ua, mtid, mtxid, smid and
        // logid are URL-encoded. The device id, IMSI and IMEI appear under their plain keys devi,
        // imsi and imei and are not passed through hexOfReversed.
        return new StringBuffer()
                .append("lc=").append(language).append("&")
                .append("cv=").append(clientVersion).append("&")
                .append("cc=").append(countryCode).append("&")
                .append("ua=").append(urlEncode(userAgent)).append("&")
                .append("uid=").append(ids[0]).append("&")
                .append("sid=").append(ids[1]).append("&")
                .append("devi=").append(deviceId).append("&")
                .append("imsi=").append(imsi).append("&")
                .append("imei=").append(imei).append("&")
                .append("icc=").append(simSerial).append("&")
                .append("conn=").append(connection).append("&")
                .append("vv=").append(versionCode).append("&")
                .append("aid=").append(appId).append("&")
                .append("osversion=").append(osVersion).append("&")
                .append("mtid=").append(urlEncode(mtId)).append("&")
                .append("mtxid=").append(urlEncode(mtxId)).append("&")
                .append("proto=").append(protocol).append("&")
                .append("smid=").append(urlEncode(smId)).append("&")
                .append("logid=").append(urlEncode(logId)).append("&")
                .append("cpu=").append(cpu).append("&")
                .append("ram=").append(ram).append("&")
                .append("ndid=").append(ndId).append("&")
                .append("source_info=").append(sourceInfo).append("&")
                .append("dev_name=").append(deviceName).append("&")
                .append("oaid=").append(oaId)
                .toString();
    }

    /**
     * Reads the current array directly, so it returns null until setIds has been applied.
     */
    public String getSid() {
        return ids[1];
    }

    public String getSmId() {
        return smId;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Reads slot 0 of the current array, so it returns null until setIds has been applied.
     */
    public String getUid() {
        return ids[0];
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Uses the same keys as toMap, except that devi, imsi and imei become evid, msid and meid,
     * with values passed through StringCodec.hexOfReversed. Unlike in toQueryString, the other
     * values are not URL-encoded here.
     */
    public Map<String, String> toEncodedMap() {
        String[] ids = this.ids;

        Map<String, String> commonMap = new HashMap<>();

        commonMap.put("lc", language);
        commonMap.put("cv", clientVersion);
        commonMap.put("cc", countryCode);
        commonMap.put("ua", userAgent);
        commonMap.put("uid", ids[0]);
        commonMap.put("sid", ids[1]);
        commonMap.put("evid", StringCodec.hexOfReversed(deviceId));
        commonMap.put("msid", StringCodec.hexOfReversed(imsi));
        commonMap.put("meid", StringCodec.hexOfReversed(imei));
        commonMap.put("icc", simSerial);
        commonMap.put("conn", connection);
        commonMap.put("vv", versionCode);
        commonMap.put("aid", appId);
        commonMap.put("osversion", osVersion);
        commonMap.put("proto", protocol);
        commonMap.put("smid", smId);
        commonMap.put("mtid", mtId);
        commonMap.put("mtxid", mtxId);
        commonMap.put("logid", logId);
        commonMap.put("cpu", cpu);
        commonMap.put("ram", ram);
        commonMap.put("ndid", ndId);
        commonMap.put("source_info", sourceInfo);
        commonMap.put("dev_name", deviceName);
        commonMap.put("oaid", oaId);

        return commonMap;
    }

    /**
     * HttpParams counterpart of toEncodedMap, with the same renamed keys and encoded identifier
     * values.
     */
    public HttpParams toEncodedHttpParams() {
        String[] ids = this.ids;
        HttpParams commonParams = new HttpParams();

        commonParams.put("lc", language);
        commonParams.put("cv", clientVersion);
        commonParams.put("cc", countryCode);
        commonParams.put("ua", userAgent);
        commonParams.put("uid", ids[0]);
        commonParams.put("sid", ids[1]);
        commonParams.put("evid", StringCodec.hexOfReversed(deviceId));
        commonParams.put("msid", StringCodec.hexOfReversed(imsi));
        commonParams.put("meid", StringCodec.hexOfReversed(imei));
        commonParams.put("icc", simSerial);
        commonParams.put("conn", connection);
        commonParams.put("vv", versionCode);
        commonParams.put("aid", appId);
        commonParams.put("osversion", osVersion);
        commonParams.put("proto", protocol);
        commonParams.put("smid", smId);
        commonParams.put("mtid", mtId);
        commonParams.put("mtxid", mtxId);
        commonParams.put("logid", logId);
        commonParams.put("cpu", cpu);
        commonParams.put("ram", ram);
        commonParams.put("ndid", ndId);
        commonParams.put("source_info", sourceInfo);
        commonParams.put("dev_name", deviceName);
        commonParams.put("oaid", oaId);

        return commonParams;
    }

    /**
     * UTF-8 is always supported, so the catch is reached mainly for a null value, where URLEncoder
     * throws NullPointerException. In that case the input is logged and returned unchanged, so a
     * null field stays null.
     */
    private String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "paramEncoder Error: " + value);
        }

        return value;
    }

}
