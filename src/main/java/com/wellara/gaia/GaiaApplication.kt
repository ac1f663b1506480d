/*
 * Wires the whole process at start-up. attachBaseContext sets the context holder before anything
 * can read it. onCreate then runs, in order: the component lifecycle, routing, the context
 * holders, the logger, the cache and image pipeline, service info, the long connection, tracking,
 * the user SDK and Koin. The order carries weight, because later steps call
 * ServiceLocator.getService for services that earlier steps registered, such as ChannelConfig,
 * NvwaCommonService and ServiceInfoService. Process-wide state (singletons, the ServiceLocator,
 * Koin's global context) outlives this object. Where the code checks for it, as with Logger and
 * Koin, a second Application in the same process does not start that part twice.
 */
package com.wellara.gaia

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.obronix.common.serviceinfo.ServiceInfoManager
import rx.schedulers.Schedulers
import app.channel.api.ChannelConfig
import com.obronix.common.core.api.NvwaCommonService
import com.obronix.common.core.api.NvwaConfigBuilder
import com.obronix.common.newconnection.NewConnectionComponent
import com.obronix.common.nvwaconnsdk.NvwaCaltaTraComponent
import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.commoncomponent.heartbeat.GSHeartbeatManager
import app.base.ActivityTracker
import app.base.network.NetworkMonitor
import app.config2.AppConfig
import app.di.loginModule
import app.di.networkModule
import app.log.Logger
import app.navigation.routes.RouteRegistry
import com.alibaba.android.arouter.launcher.ARouter
import app.login.qq.QQLoginManager
import app.login.wechat.WechatLoginManager
import app.log.config.LogConfig
import app.service.ServiceLocator
import app.serviceinfo.ApplicationContextHolder
import app.serviceinfo2.ServiceInfoServiceImpl
import app.shuzi.Smid
import com.obronix.common.atom.AtomComponent
import com.obronix.common.baselibcomponent.BaseLibComponent
import com.obronix.common.channelconfig.ChannelConfigComponent
import com.obronix.common.core.NvwaCommonComponent
import com.obronix.common.log.LogComponent
import com.obronix.common.network.NetworkComponent
import com.obronix.common.newimcomponent.NewImComponent
import com.obronix.common.pickle.PickleComponent
import com.obronix.common.serviceinfo.api.ServiceInfoService
import app.image.pipeline.PipelineConfigFactory
import app.storage.CacheStorage
import app.user.AppUserSdk
import com.obronix.common.user.UserComponent
import com.wellara.gaia.rmusercomponent.GameUserComponent
import commoncomponent.service.di.commonServiceModule
import app.track.TrackDispatcher
import app.track.TrackSession
import app.tracking.TrackingManager
import java.util.UUID
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The program's Application (named in the manifest): hands the context to the holders the code
 * reads and starts each part that is in the build.
 */
open class GaiaApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // ServiceInfoPrefs reads this holder in its static initialiser: set it before anything else.
        ApplicationContextHolder.setContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        // This comes first because the ChannelConfig and NvwaCommonService lookups further down
        // expect the components to have registered them.
        startComponents()
        // ARouter's route tables, registered by name (no APK scan finds them in every host).
        RouteRegistry.register()
        // init follows RouteRegistry.register, so the route tables are already in place when
        // ARouter starts.
        ARouter.init(this)
        // Three different holders each get the same application context, one per module that reads
        // its own holder.
        app.user3.AppContextHolder.setContext(this)
        app.im.AppContextHolder.setAppContext(this)
        com.obronix.common.baselibcomponent.util.NvwaGlobalContext.setAppContext(this)
        // The event dispatcher's preferences and session read these first.
        TrackDispatcher.setAppContext(this)
        TrackSession.setSessionGenerator { UUID.randomUUID().toString() }
        // startLogger returns at once if a config is already set, so only the first Application of
        // the process configures logging.
        startLogger()
        CacheStorage.init(this, "roman")
        PipelineConfigFactory.initFresco(this)
        registerActivityLifecycleCallbacks(ActivityTracker())
        NetworkMonitor.init(this)
        // This must run before startConnection, which looks up ServiceInfoService to decide
        // whether the table still has to be loaded.
        startServiceInfo()
        // Runs after the network monitor and service info are set up, both of which the connection
        // code reads at start.
        startConnection()
        // The tracker and the page autotracking, sending to the table's CLIENT_LOG_UPLOAD and LOG_BIGDATA_AUTO_UPLOAD_EVENT.
        TrackingManager.initTracking(this, ServiceLocator.getInstance().getService(ChannelConfig::class.java).clientVersion)
        // Runs after the connection start, so a stored login that the user SDK restores finds the
        // connection services already initialised.
        startUserSdk()
        // The device fingerprint (smid) of the atom params: polled every 10 s until it is known.
        Smid.getInstance().init(this)
        // Last step. Koin starts after every service and holder above is set.
        startInjection()
    }

    /**
     * The components register their services in the ServiceLocator and set their holders: AppEnv,
     * the pickle store, the channel (before the atom params read it), the atom params (device info),
     * the network service and client, the Nvwa common service, the long-connection services, the user
     * SDK, the IM service; the user component (GameUserComponent) has no start-up work.
     */
    private fun startComponents() {
        // The list order is also the call order within each pass, so ChannelConfigComponent comes
        // before AtomComponent, as the doc above requires.
        val components = listOf(BaseLibComponent(), PickleComponent(), LogComponent(), ChannelConfigComponent(),
                AtomComponent(), NetworkComponent(), NvwaCommonComponent(), NewConnectionComponent(), NvwaCaltaTraComponent(),
                UserComponent(), NewImComponent(), GameUserComponent())
        // Two passes: every component's beforeAppCreate runs before any afterAppCreate. An after
        // step can therefore rely on all the before steps in the list, whatever its position.
        components.forEach { it.beforeAppCreate(this) }
        components.forEach { it.afterAppCreate(this) }
    }

    /**
     * Registers the service-info service; the Nvwa common service (startConnection) gives it the
     * table's address, and it loads the table then and every 10 minutes.
     */
    private fun startServiceInfo() {
        // A new ServiceInfoServiceImpl is registered on each call, and the lookups after this
        // point get this instance.
        ServiceLocator.getInstance().registerService(ServiceInfoService::class.java, ServiceInfoServiceImpl())
    }

    /**
     * The long connection: the Nvwa common service takes the service-info table (its
     * LONG_CONNECTION_CONFIG gives the socket addresses and timeouts, polled while an activity is
     * started), the device params and the connection session; a login (onLogin) opens the socket.
     * The app's bus listener and the online heartbeat follow the logged-in user.
     */
    private fun startConnection() {
        // This is the host part of the service-info URL. Uri.getHost gives null if the URL has no
        // host part.
        val host = android.net.Uri.parse(AppConfig.SERVICE_INFO_URL).host
        // The public and test entries get the same URL and host, and the public-env flag is 1.
        val config = NvwaConfigBuilder().setAppKey("roman").setConnectionSession(CONNECTION_SESSION)
                .setCv(ServiceLocator.getInstance().getService(ChannelConfig::class.java).clientVersion)
                .setPublicUrl(AppConfig.SERVICE_INFO_URL).setTestUrl(AppConfig.SERVICE_INFO_URL)
                .setPublicHost(host).setTestHost(host).setIsPublicEnv(1).build()
        val common = ServiceLocator.getInstance().getService(NvwaCommonService::class.java)
        // init takes the config first, and the two calls below are given the same config object.
        common.init(this, config)
        common.setConnRefreshConfigData(this, config)
        // The periodic refresh starts here even when the table is not loaded yet; the block below
        // covers that first start.
        common.startRefreshConfig(this)
        // The config address is read from the service-info table, which a first start has not
        // loaded yet: the config data is given again once it is.
        if (ServiceLocator.getInstance().getService(ServiceInfoService::class.java).getUrl("LONG_CONNECTION_CONFIG").isEmpty()) {
            // The refresh runs on an RxJava IO worker, off the main thread. Its results are handed
            // back through a main-looper Handler, so setConnRefreshConfigData and
            // TrackingManager.refreshConfig run on the main thread, as the first call to
            // setConnRefreshConfigData did.
            Schedulers.io().createWorker().schedule {
                ServiceInfoManager.getInstance().refreshServiceInfo()
                Handler(Looper.getMainLooper()).post {
                    common.setConnRefreshConfigData(this, config)
                    TrackingManager.refreshConfig()
                }
            }
        }
        // This is called right after the refresh is scheduled and does not wait for it.
        LongConnectManager.getInstance().connect()
        app.recharge.FinancialCenter.INSTANCE.init()
        app.videochat.call.CallManager.registerConnectionListener()
        // ProcessLifecycleOwner gives the heartbeat the whole process's foreground and background
        // lifecycle rather than one activity's.
        GSHeartbeatManager.init(ProcessLifecycleOwner.get())
    }

    /**
     * The user SDK restores a stored login into the request params; the WeChat and QQ logins take
     * their app ids from the manifest meta-data.
     */
    private fun startUserSdk() {
        AppUserSdk.getInstance().init(this)
        // metaData is the manifest's meta-data bundle for the application. It is null when the
        // application declares none, so the keys read below must be declared there.
        val meta = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        // getString returns null when WX_APP_ID is absent or not a string. The second argument is
        // passed as an empty string.
        WechatLoginManager.getInstance().init(meta.getString("WX_APP_ID"), "")
        // Using get() with toString() takes an id stored as a number or as text alike; an absent
        // key gives null.
        QQLoginManager.getInstance().setAppId(meta.get("QQ_APP_ID")?.toString()) // a numeric value is kept as an Integer
    }

    /** Koin, with the modules that are in the build. */
    private fun startInjection() {
        // One Koin per process: an Application made later in the same process (as in tests) takes
        // it over with its own context.
        if (GlobalContext.getOrNull() != null) stopKoin()
        // startKoin installs the global context that GlobalContext.getOrNull checks above.
        // androidContext makes this Application available to the modules' definitions.
        startKoin {
            androidContext(this@GaiaApplication)
            // Only the modules listed here are loaded into the container.
            modules(networkModule, commonServiceModule, loginModule, app.fenvirex.mvi.module,
                    app.di.updateModule, app.update.settings.koinModule, app.user.di.userModule, app.di.videoChatModule,
                    app.di.dataModule, app.di.processorModule)
        }
    }

    private fun startLogger() {
        // Logger takes one init per process.
        if (Logger.getConfig() != null) return
        // Log files go under filesDir, the app's private internal storage: logDir for the logs and
        // recorderDir for the recorder's files.
        val config = LogConfig()
        config.tag = "roman"
        config.namePrefix = "roman"
        config.logDir = "$filesDir/log"
        config.recorderDir = "$filesDir/recorder_log"
        config.consoleOpen = true
        // Only reached when no config existed, so init runs once per process.
        Logger.init(this, config, null)
    }

    /**
     * Private, so only this class reads CONNECTION_SESSION, through the connection config builder.
     */
    private companion object {
        /** The app's session on the long connection (the frames' uidConfig). */
        const val CONNECTION_SESSION = 1
    }
}
