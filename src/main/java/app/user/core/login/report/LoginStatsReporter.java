/*
 * Calls reportDAU on the Tencent SDK instance it was built with; with a null instance report does
 * nothing.
 */
package app.user.core.login.report;

import com.tencent.tauth.Tencent;

/**
 * Reports a QQ login to QQ's daily-active-user statistics through the SDK instance that logged in.
 */
public class LoginStatsReporter {

    public final Tencent tencent;

    public LoginStatsReporter(Tencent tencent) {
        this.tencent = tencent;
    }

    public void report() {
        if (tencent != null) {
            tencent.reportDAU();
        }
    }
}
