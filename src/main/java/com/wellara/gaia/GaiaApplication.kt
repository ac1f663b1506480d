package com.wellara.gaia

import android.app.Application
import android.content.Context
import app.atom.impl.AtomServiceImpl
import app.base.ActivityTracker
import app.channel.api.ChannelConfig
import app.channel.impl.ChannelConfigImpl
import app.base.network.NetworkMonitor
import app.config2.AppConfig
import app.di.networkModule
import app.log.Logger
import app.log.config.LogConfig
import app.service.ServiceLocator
import app.serviceinfo.ApplicationContextHolder
import app.serviceinfo2.ServiceInfoServiceImpl
import com.obronix.common.atom.api.AtomService
import com.obronix.common.serviceinfo.api.ServiceInfoService
import app.storage.CacheStorage
import app.track.TrackDispatcher
import app.track.TrackSession
import java.util.UUID
import app.util3.AppEnv
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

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
        app.network.NetworkContextHolder.setAppContext(this)
        com.obronix.common.baselibcomponent.util.NvwaGlobalContext.setAppContext(this)
        // The event dispatcher's preferences and session read these first.
        TrackDispatcher.setAppContext(this)
        TrackSession.setSessionGenerator { UUID.randomUUID().toString() }
        startLogger()
        CacheStorage.init(this, "roman")
        registerActivityLifecycleCallbacks(ActivityTracker())
        NetworkMonitor.init(this)
        registerServices()
        startInjection()
    }

    /** Koin, with the modules that are in the build. */
    private fun startInjection() {
        // One Koin per process: an Application made later in the same process (as in tests) takes
        // it over with its own context.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(this@GaiaApplication)
            modules(networkModule)
        }
    }

    /** The services that the routing, device params and service-info lookups take from the locator. */
    private fun registerServices() {
        val services = ServiceLocator.getInstance()
        services.registerService(ChannelConfig::class.java, ChannelConfigImpl(this))
        services.registerService(AtomService::class.java, AtomServiceImpl(this))
        val serviceInfo = ServiceInfoServiceImpl()
        services.registerService(ServiceInfoService::class.java, serviceInfo)
        // Loads the service-info table now and every 10 minutes.
        val host = android.net.Uri.parse(AppConfig.SERVICE_INFO_URL).host
        serviceInfo.init("roman", AppConfig.SERVICE_INFO_URL, AppConfig.SERVICE_INFO_URL, host, host, 1)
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
