/*
 * Every reset runs before super.onCreate, because the base start reads these singletons and would
 * otherwise pick up what the previous test left in them.
 */
package com.wellara.gaia

import app.ui.listener.ViolentClickListener
import app.user.AppUserSdk
import app.user.UserSdkSingleton
import app.shuzi.Smid
import com.obronix.common.pickle.impl.Pickles
import com.quavatro.ingkee.tracker.Trackers

/**
 * The program as the tests start it (robolectric.properties): Robolectric runs many tests in one
 * process, each with a new Application, while the user SDK is a process-wide singleton whose
 * LiveData stops delivering once a post of an earlier test was dropped with that test's main
 * looper. Each test gets a new SDK, as a new process would. Likewise the tracker's dispatcher,
 * whose timed flush an earlier test's reset of the background loopers dropped, and the buttons'
 * shared double-tap window, which an earlier test's last tap would hold; the device fingerprint
 * (smid) and its poll, which a new process starts anew; and the pickle store, which would keep writing to an
 * earlier test's files directory.
 */
class TestGaiaApplication : GaiaApplication() {
    override fun onCreate() {
        AppUserSdk.instanceProvider = UserSdkSingleton()
        // The field is private, so it is reached by reflection with access forced. If the field is
        // renamed, getDeclaredField throws NoSuchFieldException and every test fails at
        // application start.
        Trackers::class.java.getDeclaredField("dispatcher").apply { isAccessible = true }.set(Trackers.getInstance(), null)
        // lastClickTime is static, hence the null receiver; setting it to 0 removes the time an
        // earlier test's last tap left behind.
        ViolentClickListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        Smid.getInstance().task?.unsubscribe() // an earlier test's smid poll, which would answer with its own app's id
        // The stored device id is emptied only after its poll is stopped, so the earlier poll
        // cannot write its own id back afterwards.
        Smid.setSmid("")
        // defaultPickle is static, hence the null receiver.
        Pickles::class.java.getDeclaredField("defaultPickle").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
