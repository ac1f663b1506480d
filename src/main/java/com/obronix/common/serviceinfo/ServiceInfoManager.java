/*
 * Keeps the route table in a preference-backed store and refreshes it over OkHttp. getInstance
 * builds the manager lazily. Lookups read from the store, and refreshServiceInfo is the only
 * method here that updates it, sending the stored md5 with each fetch.
 */
package com.obronix.common.serviceinfo;

import android.text.TextUtils;
import android.util.Log;

import com.obronix.common.serviceinfo.model.ServiceInfoModel;

import app.prefs.CollectionUtils;
import app.serviceinfo.ServiceInfoJson;
import app.serviceinfo.ServiceInfoPrefs;
import app.serviceinfo.ServiceInfoStore;
import app.storage2.PreferenceStores;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Owns the service-info table (route key -> URL): answers lookups from the stored table and
 * refreshes it from the configured service-info address (public or test one, as
 * {@link ServiceInfoPrefs} says). A reply with the same md5 as the stored one changes nothing.
 */
public class ServiceInfoManager {

    private static final String TAG = "ServiceInfoManager";

    /** Key of the stored table's JSON in the "nvwa_service_info" preferences. */
    public static final String KEY_SERVICE_INFO = "service_info";

    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile ServiceInfoManager instance;

    private final ServiceInfoStore store;

    private final OkHttpClient client;

    public static ServiceInfoManager getInstance() {
        if (instance == null) {
            synchronized (ServiceInfoManager.class) {
                if (instance == null) {
                    instance = new ServiceInfoManager();
                }
            }
        }
        return instance;
    }

    private ServiceInfoManager() {
        // The table's JSON lives under KEY_SERVICE_INFO, with an empty default until a refresh
        // stores one.
        store = new ServiceInfoStore(new PreferenceStores.StringStore(ServiceInfoPrefs.prefs, KEY_SERVICE_INFO, ""));
        // One client serves every refresh: 15 s to connect and 20 s to read.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public ServiceInfoStore getStore() {
        return store;
    }

    /**
     * The URL stored for the key, or "" when the table has none.
     */
    public String getServiceUrl(String key) {
        // A null key returns "" at once without touching the store.
        if (key == null) {
            return "";
        }
        return store.getUrl(key);
    }

    public String getUrl(String key) {
        return getServiceUrl(key);
    }

    /**
     * Fetches the table (blocking; callers run it off the main thread) and stores it when it is
     * valid. Failures keep the stored table.
     */
    public void refreshServiceInfo() {
        // publicFlag 1 picks the public address; any other value, 0 included, picks the test one.
        String baseUrl = ServiceInfoPrefs.getPublicFlag() == 1 ? ServiceInfoPrefs.getPublicUrl() : ServiceInfoPrefs.getTestUrl();
        HttpUrl httpUrl = TextUtils.isEmpty(baseUrl) ? null : HttpUrl.parse(baseUrl);
        // An empty or unparsable address ends the refresh before any request is made and keeps the
        // stored table.
        if (httpUrl == null) {
            Log.w(TAG, "no service-info address configured");
            return;
        }
        HttpUrl url = httpUrl.newBuilder().addQueryParameter("md5", store.getMd5()).build();
        Request request = new Request.Builder()
                .url(url)
                .header("uberctx-_namespace_appkey_", ServiceInfoPrefs.getAppKey())
                .build();
        // try-with-resources closes the response on every path, the early return included.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.w(TAG, "service-info request failed: " + response.code());
                return;
            }
            ServiceInfoModel model = ServiceInfoJson.fromJson(body.string());
            // Stores only when dm_error is 0 and data has at least one server. Anything else, an
            // empty servers list included, leaves the stored table as it was.
            if (model != null && model.dm_error == 0 && model.data != null
                    && !CollectionUtils.isEmpty(model.data.servers)) {
                store.update(model);
            }
        } catch (Exception e) {
            Log.w(TAG, "service-info request failed", e);
        }
    }
}
