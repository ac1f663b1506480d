/*
 * Keeps the set of Fresco objects that can shrink their memory, and when the system reports low
 * memory it asks each of them to trim. The trim type is chosen by whether the app's process is
 * showing: foreground or background. Trimming happens only after the instance is registered as
 * component callbacks on a Context, and onConfigurationChanged does nothing.
 */
package app.image.pipeline;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.common.memory.MemoryTrimType;
import com.quavatro.ingkee.base.utils.android.Processes;

import app.util3.AppEnv;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.HashSet;
import java.util.Set;

public class MemoryTrimRegistry implements MemoryTrimmableRegistry, ComponentCallbacks {
    public final Object lock = new Object();
    /**
     * A set, so registering the same trimmable twice keeps one entry, which is then trimmed once.
     */
    public final Set<MemoryTrimmable> listeners = new HashSet<MemoryTrimmable>();

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        synchronized (lock) {
            listeners.add(trimmable);
        }
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        synchronized (lock) {
            listeners.remove(trimmable);
        }
    }

    @Override
    public void onLowMemory() {
        MemoryTrimType type;
        Context context = AppEnv.getContext();
        if (Processes.isProcessShowing(context, context.getPackageName())) {
            type = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
        } else {
            type = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
        }
        // The lock is held for the whole loop, so registrations and removals from other threads
        // wait until every listener has trimmed.
        synchronized (lock) {
            for (MemoryTrimmable m: listeners) {
                m.trim(type);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}
}
