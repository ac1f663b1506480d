/*
 * Runnable that sets type to 0 and apiKey, applies the channel and report key to the shared
 * DUHelper instance, then passes the context with the string forms of DUHelper.c() and d().
 */
package app.deviceid.bridge;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

public final class ReportTaskA implements Runnable {
    public final Context context;
    public final String channel;
    public final String reportKey;

    public ReportTaskA(final Context context, String channel, String reportKey) {
        this.context = context;
        this.channel = channel;
        this.reportKey = reportKey;
    }

    @Override
    public void run() {
        try {
            DUHelper.a("type", "0");
            DUHelper.a("apiKey", DUHelper.b());
            DUHelper.a(DUHelper.a(), this.context, DUHelper.c(), channel);
            DUHelper.a(DUHelper.a(), DUHelper.d(), reportKey);
            // This final call to DUHelper.a is the only step that differs from ReportTaskB.
            DUHelper.a(this.context, DUHelper.c().toString(), DUHelper.d().toString());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
