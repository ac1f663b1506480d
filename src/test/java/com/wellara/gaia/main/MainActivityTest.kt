/*
 * Opens the main activity and checks its bottom tabs, the service it starts and the unread badge
 * on the message tab. The unread count is pushed through the ValueConsumer that Koin supplies, and
 * the badge is read back from the navigation view.
 */
package com.wellara.gaia.main

import app.chat.contract.ValueConsumer
import com.google.android.material.bottomnavigation.SGBottomNavigationView
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.service.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen: its tabs, the keep-alive service it starts and the unread badge. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theMainScreenShowsItsTabsStartsTheKeepAliveServiceAndBadgesTheUnreadCount() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = screen.findViewById<SGBottomNavigationView>(R.id.main_bottom_navigation)!!
        // The menu's item ids, in order: hall, message, mine.
        assertEquals(listOf(R.id.main_tab_hall, R.id.main_tab_message, R.id.main_tab_mine),
                (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId })
        // nextStartedService takes the first service started after launch, which has to be the
        // foreground service.
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The count goes through the Koin-bound consumer, the same route the badge gets its number
        // from, and 3 shows as the badge number.
        KoinJavaComponent.get<ValueConsumer>(ValueConsumer::class.java).accept(3)
        assertEquals(3, tabs.getBadge(R.id.main_tab_message)!!.number)
        KoinJavaComponent.get<ValueConsumer>(ValueConsumer::class.java).accept(0)
        // Zero hides the badge, but the badge object still exists, so getBadge stays non-null.
        assertEquals(false, tabs.getBadge(R.id.main_tab_message)!!.isVisible)
    }
}
