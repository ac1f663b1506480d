package com.wellara.gaia

import android.app.Application
import android.content.Context
import app.base.ActivityTracker
import app.base.network.NetworkMonitor
import app.log.Logger
import app.log.config.LogConfig
import app.serviceinfo.ApplicationContextHolder
import app.storage.CacheStorage
import app.track.TrackDispatcher
import app.track.TrackSession
import java.util.UUID
import app.util3.AppEnv

/**
 * The program's Application (named in the manifest): hands the context to the holders the code
 * reads and starts each part that is in the build.
 */
class GaiaApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // ServiceInfoPrefs reads this holder in its static initialiser: set it before anything else.
        ApplicationContextHolder.setContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppEnv.setApplication(this)
        AppEnv.setContext(this)
        app.cache.ContextHolder.setContext(this)
        app.user3.AppContextHolder.setContext(this)
        app.im.AppContextHolder.setAppContext(this)
        // The event dispatcher's preferences and session read these first.
        TrackDispatcher.setAppContext(this)
        TrackSession.setSessionGenerator { UUID.randomUUID().toString() }
        startLogger()
        CacheStorage.init(this, "roman")
        registerActivityLifecycleCallbacks(ActivityTracker())
        NetworkMonitor.init(this)
    }

    private fun startLogger() {
        // Logger takes one init per process.
        if (Logger.getConfig() != null) return
        val config = LogConfig()
        config.tag = "roman"
        config.namePrefix = "roman"
        config.logDir = "$filesDir/log"
        config.recorderDir = "$filesDir/recorder_log"
        config.consoleOpen = true
        Logger.init(this, config, null)
    }
}
