/*
 * Gives tests a fresh command engine, set up the same way a process start sets it up. It clears
 * the singletons of both WorkManager and the command manager, then creates the two init providers
 * in that order. It returns the instance they set up.
 */
package gaia.command

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkManagerInitializer
import com.galtavel.commandmanager.GaiaCommandManagerInitializer
import org.robolectric.Robolectric

/**
 * Starts the command engine as a process start does: the manifest's providers, WorkManager's then
 * the command manager's. Robolectric creates neither, and keeps both singletons from the tests
 * before (with their dead Application), so those are dropped first.
 */
fun startCommandEngine(): CommandManager {
    // sDefaultInstance is private, so reflection is used to reset it to null.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    CommandManager.instance = null
    CommandManager.fallbackInstance = null
    // WorkManager's provider comes first; the command manager's provider is set up after it.
    Robolectric.setupContentProvider(WorkManagerInitializer::class.java, "com.wellara.roman.workmanager-init")
    Robolectric.setupContentProvider(GaiaCommandManagerInitializer::class.java, "com.wellara.roman.gaia-command-initializer")
    return CommandManager.getInstance()
}
