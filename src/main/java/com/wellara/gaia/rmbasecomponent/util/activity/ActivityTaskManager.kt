/*
 * Counts started activities from the lifecycle callbacks, so isForeground is true while at least
 * one activity is between onStart and onStop. One shared instance holds the count.
 */
package com.wellara.gaia.rmbasecomponent.util.activity

import android.app.Activity
import app.util.system.ActivityLifecycleAdapter

/**
 * The app's activities as a whole (registered as the Application's lifecycle callbacks): whether
 * one of them is started, that is whether the app is in the foreground.
 */
class ActivityTaskManager private constructor() : ActivityLifecycleAdapter() {
    /**
     * Rises on each start and falls on each stop.
     */
    private var startedCount = 0

    fun isForeground(): Boolean = startedCount > 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop without a matching counted start never takes the count below zero.
        if (startedCount > 0) startedCount--
    }

    companion object {
        private val instance = ActivityTaskManager()

        @JvmStatic
        fun getInstance(): ActivityTaskManager = instance
    }
}
