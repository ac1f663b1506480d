/*
 * Sets the main screen up in onCreate. It starts the foreground service, sends bottom-navigation
 * selections to showTab, and copies the injected count onto the messages tab's badge. showTab
 * swaps fragments tagged with the menu item id in one container. A fresh start also shows the
 * selected tab and schedules gift checks, and every start sets up shake-to-upload, whose manager
 * is released in onDestroy. CloseActivity finishes running main screens from anywhere through its
 * route.
 */
package com.wellara.gaia.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base.util.ToastUtils
import app.log.Logger
import app.user.AppUserSdk
import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager
import app.chat.contract.LiveDataProvider
import app.ui.util.activity.MatchingStateChecker
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.SGBottomNavigationView
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.service.ForegroundService
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity
import org.koin.android.ext.android.inject

/**
 * The main screen: the tab fragments in one container, switched by the bottom navigation, whose
 * messages tab carries the unread count of the shared [app.navigation.BadgeCounter].
 */
@Route(path = "/tab/main")
class MainActivity : BaseActivity() {
    /**
     * Resolved by Koin on first access; its LiveData carries the unread count.
     */
    private val badgeCount: LiveDataProvider by inject()

    override fun getLayoutId() = R.layout.main_activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keep-alive service with its notification; the login screens stop it.
        ContextCompat.startForegroundService(this, Intent(this, ForegroundService::class.java))
        val navigation = findViewById<SGBottomNavigationView>(R.id.main_bottom_navigation)!!
        // Returning true marks the item as selected once its tab has been shown.
        navigation.setOnNavigationItemSelectedListener { showTab(it.itemId); true }
        badgeCount.getLiveData().observe(this, Observer { count ->
            val badge = navigation.getOrCreateBadge(R.id.main_tab_message)
            // e.g. 3 unread messages show 3, and 0 hides the badge rather than showing a zero.
            badge.number = count
            badge.isVisible = count > 0
        })
        // A recreated screen gets its fragments and selected tab back from the saved state.
        if (savedInstanceState == null) {
            // Not a reselection, so the first tab is shown directly.
            showTab(navigation.selectedItemId)
            // Only on a fresh start, so recreating the screen does not schedule the checks again.
            scheduleGiftResourceChecks()
        }
        // Runs on every creation, including after a recreation, so the listener and dialog are set
        // up again each time.
        startShakeToUploadLogs()
    }

    override fun onDestroy() {
        // The shared upload manager is released before the activity is destroyed.
        IKLogUploadManager.getInstance().release()
        super.onDestroy()
    }

    /**
     * Shaking the phone on this screen uploads the log folders (zipped) and copies the download
     * link; the buffered log lines are written out first.
     */
    private fun startShakeToUploadLogs() {
        val manager = IKLogUploadManager.getInstance()
        manager.uploadListener = object : IKLogUploadManager.UploadListener {
            // Flushing when the upload starts puts the buffered lines into the files about to be
            // zipped.
            override fun onUploadStart() = Logger.flush()
            override fun onUploadEnd() {}
        }
        // Sends the current user's uid together with the two log folders that make up the upload.
        manager.showLogUploadDialog(this, "roman", AppUserSdk.getInstance().uid.toString(),
                arrayListOf(Logger.logDir, Logger.recorderDir))
    }

    /**
     * The gift resources are checked (and new ones downloaded) now and every 30 minutes from the
     * main screen of a logged-in user. The command engine runs them; its provider starts it with
     * the process (a host that runs no manifest providers has none).
     */
    private fun scheduleGiftResourceChecks() {
        // Without the command engine there is nothing to run the checks, so nothing is scheduled.
        if (gaia.command.CommandManager.getInstance() == null) return
        gift.command.GiftCheckScheduler.instance.scheduleCheck()
    }

    /** Shows the tab's fragment (added on first selection) and hides the others. */
    private fun showTab(itemId: Int) {
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction()
        // Every fragment the manager holds is hidden first, so only the tab shown below stays
        // visible.
        fragments.fragments.forEach { transaction.hide(it) }
        // Tags are the item id as text, so after a recreation the restored fragment is found again
        // instead of being added a second time.
        val shown = fragments.findFragmentByTag(itemId.toString())
        if (shown != null) {
            transaction.show(shown)
        } else {
            // The first time a tab is selected its fragment is added under that tag, e.g. the hall
            // item adds a HallFragment.
            tabFragment(itemId)?.let { transaction.add(R.id.main_tab_container, it, itemId.toString()) }
        }
        // commit is applied on a later main-thread pass, and committing after the state has been
        // saved throws IllegalStateException.
        transaction.commit()
    }

    /**
     * The fragment of each tab; a tab stays empty until its fragment is in the build.
     */
    private fun tabFragment(itemId: Int): Fragment? = when (itemId) {
        // Any item other than hall and message, unknown ids included, gets the user fragment.
        R.id.main_tab_hall -> hall.feed.HallFragment()
        R.id.main_tab_message -> app.dalmelia.chat.ui.MsgCenterFragment.createFragment()
        else -> app.viewstate.UserFragment()
    }

    /**
     * Route /tab/close: closes the main screen, showing the given content as a toast when there
     * is one.
     */
    @Route(path = "/tab/close")
    class CloseActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // An absent or empty content shows no toast.
            intent.getStringExtra("content")?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showShort(it) }
            // Finishes every MainActivity among the activities that MatchingStateChecker tracks,
            // then closes itself, so this route leaves no screen of its own behind.
            MatchingStateChecker.getInstance().activities.filterIsInstance<MainActivity>().forEach { it.finish() }
            finish()
        }
    }
}
