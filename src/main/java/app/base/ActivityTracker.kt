package app.base

import android.app.Activity
import app.base.util.ActivityStack
import app.util.system.ActivityLifecycleAdapter

/**
 * Activity lifecycle callbacks that keep track of the current activity.
 */
class ActivityTracker: ActivityLifecycleAdapter() {
	/** Clear the associated activity while it's destroyed */
	override fun onActivityDestroyed(activity: Activity) {
		// Clears the current activity only when the destroyed instance is the current one.
		ActivityStack.releaseCurrent(activity)
	}
	/** Update to current resumed activity */
	override fun onActivityResumed(activity: Activity) {
		// Overwrites on every resume, so the most recently resumed activity wins.
		ActivityStack.currentActivity = activity
	}
}
