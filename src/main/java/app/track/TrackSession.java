/*
 * Keeps a session id in preferences and a list of started activities, and starts a new session
 * when the first activity starts at least one minute after the last stop. ensureInitialized runs
 * once, on the first getSessionId or hasActiveActivities call: it creates an id if none is stored
 * and registers SessionActivityCallbacks through TrackDispatcher's app context. setAppContext and
 * setSessionGenerator must therefore be called before then; generateSessionId throws
 * IllegalStateException without a generator.
 */
package app.track;

import android.app.Application;
import android.content.Context;

import app.prefs.PreferenceStores;
import app.prefs.StringUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrackSession {

    public static final PreferenceStores.StringStore sessionKeyPref;
    public static final PreferenceStores.LongStore lastHideTimePref;
    public static final AtomicBoolean started;
    /**
     * One key per started activity; a plain list, so duplicates are kept and each removal deletes
     * only the first equal key.
     */
    public static final List<String> activeActivities;
    public static final long SESSION_TIMEOUT_MS;
    public static volatile SessionIdGenerator sessionGenerator;

    public static void setSessionGenerator(SessionIdGenerator sessionGenerator) {
        TrackSession.sessionGenerator = sessionGenerator;
    }

    public interface SessionIdGenerator {
        String newSession();
    }

    static {
        SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
        sessionKeyPref = PreferenceStores.stringStore("inke.track.session.manager.SESSION_ID", "");
        lastHideTimePref = PreferenceStores.longStore("inke.track.session.manager.LAST_HIDE_TIMESTAMP", 0L);
        started = new AtomicBoolean(false);
        activeActivities = new ArrayList<>();
    }

    @NonNull
    public static String sessionKey(Object object) {
        // Class name plus identity hash, so each activity instance gets its own key.
        return object.getClass().getCanonicalName() + "@" + System.identityHashCode(object);
    }

    @VisibleForTesting
    public static void markVisible(Object object) {
        // Checked before adding, so the timeout check runs only on the change from no started
        // activities to one.
        final boolean isFirstActivity = activeActivities.isEmpty();
        activeActivities.add(sessionKey(object));

        if (isFirstActivity) {
            // Example: last stop at 10:00:00, start at 10:00:30 gives 30000 < 60000 and keeps the
            // session; the default of 0 makes the interval large, so a new id is created.
            long interval = System.currentTimeMillis() - lastHideTimePref.get();
            if (interval >= SESSION_TIMEOUT_MS) {
                sessionKeyPref.set(generateSessionId());
            }
        }
    }

    @VisibleForTesting
    public static void markHidden(Object object) {
        activeActivities.remove(sessionKey(object));
        long now = System.currentTimeMillis();
        // Recorded on every stop, even when other activities are still started.
        lastHideTimePref.set(now);
    }

    public static boolean hasActiveActivities() {
        ensureInitialized();
        return !activeActivities.isEmpty();
    }

    public static void ensureInitialized() {
        // compareAndSet lets only one caller run setup; any later caller returns at once, even
        // while that setup is still running.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        if (StringUtils.isEmpty(sessionKeyPref.get())) {
            sessionKeyPref.set(generateSessionId());
        }
        Context context = TrackDispatcher.getAppContext();
        // Without an app context no callbacks are registered, and since started is already true,
        // the activity list stays empty unless markVisible is called directly.
        if (context != null) {
            Application app = (Application) context;
            app.registerActivityLifecycleCallbacks(new SessionActivityCallbacks());
        }
    }

    public static String getSessionId() {
        ensureInitialized();
        return sessionKeyPref.get();
    }

    public static String generateSessionId() {
        if (sessionGenerator == null) {
            throw new IllegalStateException("没有sessionGenerator");
        }
        return sessionGenerator.newSession();
    }
}
