/*
 * Builds ForegroundService in Robolectric and reads back which activity class the content intent
 * of its last foreground notification opens, after activities are started, stopped and destroyed.
 * The first test checks the fallback to SplashActivity once no activity is left. The second checks
 * that destroying the older of two activities of one class still leaves that class as the target.
 */
package com.wellara.gaia.commoncomponent.service

import android.app.Activity
import com.wellara.gaia.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The foreground service's notification reopens the screen in front, or the splash when none is. */
@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {

    private fun notificationTarget(): String {
        // A new service is built for each read, so its notification reflects the activities alive
        // at that moment.
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()
        val notification = shadowOf(service).lastForegroundNotification
        return shadowOf(notification.contentIntent).savedIntent.component!!.className
    }

    @Test
    fun theNotificationReopensTheCurrentScreenOrElseTheSplash() {
        // Obtains the application before any activity lifecycle is driven.
        RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(Activity::class.java.name, notificationTarget())

        // Taking the only activity through pause, stop and destroy leaves none in front.
        screen.pause().stop().destroy()
        assertEquals(SplashActivity::class.java.name, notificationTarget())
    }

    @Test
    fun anOlderScreenOfTheSameClassClosingLeavesTheNewerOneInFront() {
        RuntimeEnvironment.getApplication()
        val older = Robolectric.buildActivity(Activity::class.java).setup()
        Robolectric.buildActivity(Activity::class.java).setup()
        older.pause().stop().destroy()
        assertEquals(Activity::class.java.name, notificationTarget())
    }
}
