/*
 * Checks that starting the Robolectric application hands that same instance to every context
 * holder the modules read from, and that the base services came up. The logger must be marked
 * initialised, the network monitor must hold a state, and the service locator must serve the atom
 * and service-info services.
 */
package com.wellara.gaia

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GaiaApplicationTest {
    @Test
    fun startHandsTheApplicationToTheHoldersAndStartsTheBase() {
        val application = RuntimeEnvironment.getApplication() as GaiaApplication
        assertSame(application, app.util3.AppEnv.getApplication())
        assertSame(application, app.util3.AppEnv.getContext())
        assertSame(application, app.serviceinfo.ApplicationContextHolder.getContext())
        assertSame(application, app.cache.ContextHolder.getContext())
        assertSame(application, app.user3.AppContextHolder.getContext())
        assertSame(application, app.im.AppContextHolder.getAppContext())
        assertTrue(app.log.Logger.inited)
        assertNotNull(app.base.network.NetworkMonitor.networkState?.value)
        val services = app.service.ServiceLocator.getInstance()
        // A non-empty map shows that the atom parameters were filled in at start, not merely that
        // the service is registered.
        assertTrue(services.getService(com.obronix.common.atom.api.AtomService::class.java).atomParamsAsMap.isNotEmpty())
        assertNotNull(services.getService(com.obronix.common.serviceinfo.api.ServiceInfoService::class.java))
    }
}
