/*
 * Lifecycle callbacks that report each activity start and stop to TrackSession, which keeps its
 * list of visible activities and session timing from them.
 */
package app.track;

import android.app.Activity;

import app.util.system.ActivityLifecycleAdapter;

public final class SessionActivityCallbacks extends ActivityLifecycleAdapter {

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        TrackSession.markVisible(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        TrackSession.markHidden(activity);
    }
}
