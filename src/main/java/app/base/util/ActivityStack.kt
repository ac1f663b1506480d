package app.base.util

import android.app.Activity

/**
 * Keyed by class name, so only one instance per activity class is held; a newer instance replaces
 * the older one.
 */
object ActivityStack {
	private val activityMap: HashMap<String, Activity> = HashMap<String, Activity>()

	/** The current activity. */
	var currentActivity: Activity? = null

	/** Add an activity to the stack. */
	fun addActivity(activity: Activity) {
		activityMap[getActivityKey(activity)] = activity
	}

	/** Clear the current activity if it is the same instance as [activity]. */
	fun releaseCurrent(activity: Activity?) {
		// If both are null they are identical and currentActivity is set to null, which is
		// already its value.
		if (currentActivity === activity) {
			currentActivity = null
		}
	}

	/** Remove an activity from the stack. */
	fun removeActivity(activity: Activity): Activity? {
		// Removes whatever instance is stored under the class name, which may be a different
		// instance than the argument.
		return activityMap.remove(getActivityKey(activity))
	}

	private fun getActivityKey(activity: Activity): String {
		return activity.javaClass.name
	}

	fun getActivity(clz: Class<*>): Activity? {
		return findActivity(clz.name)
	}

	/** Find an activity by name. */
	private fun findActivity(activityName: String): Activity? {
		return activityMap[activityName]
	}

	/** Remove all activities. */
	fun clearActivities() {
		activityMap.clear()
	}
}
