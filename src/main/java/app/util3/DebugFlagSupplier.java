/*
 * Reports whether the app's ApplicationInfo has the debuggable flag bit set, and treats missing
 * info as not debuggable.
 */
package app.util3;

import android.content.pm.ApplicationInfo;

import app.util3.function.Supplier;

public final class DebugFlagSupplier implements Supplier<Boolean> {

    @Override
    public Boolean get() {
        final ApplicationInfo ai = AppEnv.getApplicationInfo();
        return (ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
