/*
 * Counts started activities to tell foreground from background, and starts or stops the executor's
 * config polling to match. The first start schedules a refresh after one second. The last stop
 * cancels all pending handler work, clears the refreshing flag and bumps backgroundCount, so
 * replies still in flight do not reschedule.
 */
package app.refresh;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public final RefreshExecutor executor;
    public final String url;
    public final long session;
    public int activityCount;

    public ForegroundCallbacks(RefreshExecutor executor, String url, long session) {
        this.executor = executor;
        this.url = url;
        this.session = session;
        activityCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: starting A then B schedules only once, first because the count is 0 and then
        // because refreshing is already set; stopping both brings the count back to 0 and stops
        // polling.
        if ((activityCount <= 0) || !RefreshExecutor.isRefreshing(executor)) {
            RefreshExecutor.setRefreshing(executor, true);
            RefreshExecutor.getHandler(executor).postDelayed(() -> RefreshExecutor.scheduleRefresh(executor, url, session), 1000);
        }
        activityCount += 1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount -= 1;
        if (activityCount <= 0) {
            RefreshExecutor.getHandler(executor).removeCallbacksAndMessages(null);
            RefreshExecutor.setRefreshing(executor, false);
            executor.backgroundCount++;
        }
    }
}
