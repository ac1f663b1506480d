package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.os.Environment;

import core.security.mobile.module.common.storage.ConfigFileReader;
import core.security.mobile.module.common.storage.PreferenceStore;
import core.security.mobile.module.common.storage.StorageUtils;
import core.security.mobile.module.common.util.StringUtils;
import core.security.mobile.module.common.util.crypto.CryptoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加密配置项的读写
 */
public class SecureConfigStore {
    /**
     * Builds the JSON of the config file named fileName with saveValue encrypted under saveKey, but
     * stores nothing: it clears the system property of that name and deletes the external-storage
     * copy. Blank fileName or saveKey is a no-op, and every failure is swallowed.
     */
    public static void writeJsonValue(String fileName, String saveKey, String saveValue) {
        // mutex
        synchronized (SecureConfigStore.class) {
            if (StringUtils.isBlank(fileName) || StringUtils.isBlank(saveKey)) {
                return;
            }

            // The merged JSON string built below is never written back by this method; it only
            // clears the system property of that name and removes the external-storage copy.
            try {
                String data = ConfigFileReader.read(fileName);

                // Unreadable or non-JSON file content falls back to an empty object, so the new
                // key replaces whatever was there instead of failing.
                JSONObject o = new JSONObject();
                if (StringUtils.isNotBlank(data)) {
                    try {
                        o = new JSONObject(data);
                    } catch (Exception ignored) {
                    }
                }

                String saveData = CryptoUtils.encrypt(CryptoUtils.getKey(), saveValue);
                o.put(saveKey, saveData);

                data = o.toString();

                try {
                    System.clearProperty(fileName);
                } catch (Throwable ignored) {
                }

                // Availability is checked here and again inside, and the delete only runs when the
                // external file exists and is a plain file.
                if (StorageUtils.isExternalStorageAvailable()) {
                    String path = ".SystemConfig" + File.separator + fileName;
                    try {
                        boolean sdReadable = StorageUtils.isExternalStorageAvailable();
                        if (sdReadable) {
                            File fileExternal = new File(Environment.getExternalStorageDirectory(), path);
                            if (fileExternal.exists() && fileExternal.isFile()) {
                                fileExternal.delete();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns the decrypted value for saveKey, or null on blank arguments, a missing or blank
     * file, a missing key, or any exception including a failed decrypt.
     */
    public static String readJsonValue(String fileName, String saveKey) {
        // mutex
        synchronized (SecureConfigStore.class) {
            if (StringUtils.isBlank(fileName) || StringUtils.isBlank(saveKey)) {
                return null;
            }

            try {
                String data = ConfigFileReader.read(fileName);
                if (StringUtils.isBlank(data)) {
                    return null;
                }

                JSONObject o = new JSONObject(data);
                // getString throws for an absent key, so a missing key also ends in the catch and
                // returns null.
                String value = o.getString(saveKey);

                if (StringUtils.isBlank(value)) {
                    return null;
                }

                data = CryptoUtils.decrypt(CryptoUtils.getKey(), value);
                return data;

            } catch (Throwable e) {
                return null;
            }
        }
    }

    /**
     * Same encryption as the JSON variant, but stored in the preference partition named
     * partitionKey, one key per call. Unlike the file methods this takes no class lock.
     */
    public static void writeEncryptedValue(Context context, String partitionKey, String saveKey, String saveValue) {
        if (StringUtils.isBlank(partitionKey) || StringUtils.isBlank(saveKey) || context == null) {
            return;
        }

        try {
            String encryptedValue = CryptoUtils.encrypt(CryptoUtils.getKey(), saveValue);

            Map<String, String> pairs = new HashMap<String, String>();
            pairs.put(saveKey, encryptedValue);

            PreferenceStore.putAll(context, partitionKey, pairs);
        } catch (Throwable ignored) {
        }
    }

    public static String readEncryptedValue(Context context, String partitionKey, String saveKey) {
        try {
            if (context == null || StringUtils.isBlank(partitionKey) || StringUtils.isBlank(saveKey)) {
                return null;
            }

            // An empty default makes a missing key and a blank stored value both return null.
            String readValue = PreferenceStore.getString(context, partitionKey, saveKey, "");
            if (StringUtils.isBlank(readValue)) {
                return null;
            }

            return CryptoUtils.decrypt(CryptoUtils.getKey(), readValue);
        } catch (Throwable ignored) {
        }

        return null;
    }
}
