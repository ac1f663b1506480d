/*
 * Adds extra key-value data when the crash reporting library starts handling a crash: each
 * application meta-data entry whose key starts with wb_version_ is copied into the returned map.
 */
package face.cdnconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.bugly.webank.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public final class CrashInfoCallback extends CrashReport.CrashHandleCallback {
    public final Context context;

    public CrashInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                               String errorMessage, String errorStack) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            for (String setName : bundle.keySet()) {
                // Bundle.getString returns null when the stored value is not a String, so such
                // keys map to null.
                if (setName != null && setName.startsWith("wb_version_")) {
                    map.put(setName, bundle.getString(setName));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }
}
