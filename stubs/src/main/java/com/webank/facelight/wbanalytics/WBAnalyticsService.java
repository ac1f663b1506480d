/* Stand-in for the WeBank SDK's analytics (com.webank.facelight.wbanalytics), not served: the events go to the log. */
package com.webank.facelight.wbanalytics;

import android.content.Context;

import com.webank.normal.tools.WLogger;

import java.util.Properties;

public class WBAnalyticsService {
    public static void trackCustomKVEvent(Context context, String key, String value, Properties properties) {
        WLogger.i("WBAnalytics", key + "=" + value);
    }
}
