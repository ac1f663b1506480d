/*
 * Runnable that passes the first context to DUHelper, stores the payload under f_pkg, then submits
 * the string form of DUHelper.c() using the second context.
 */
package app.deviceid.bridge;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

public final class PackageReportTask implements Runnable {
    public final Context context;
    public final String payload;
    public final Context appContext;

    public PackageReportTask(final Context paramContext, String paramString, Context paramContext2) {
        this.context = paramContext;
        this.payload = paramString;
        this.appContext = paramContext2;
    }

    @Override
    public void run() {
        try {
            DUHelper.a(this.context);
            DUHelper.a("f_pkg", payload);
            DUHelper.a(appContext, DUHelper.c().toString(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
