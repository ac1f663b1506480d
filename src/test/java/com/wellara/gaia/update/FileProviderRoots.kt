/*
 * Clears FileProvider's static cache of roots so a test uses the roots of its own data directory.
 */
package com.wellara.gaia.update

import androidx.core.content.FileProvider

/**
 * FileProvider keeps the roots it read in a static cache; each Robolectric test has its own data
 * directory, so a test that installs a download forgets the roots of the tests before it.
 */
fun forgetFileProviderRoots() {
    // sCache is a private static field, so it is read by reflection and made accessible.
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    // Cleared while holding the map's own lock.
    synchronized(cache.get(null)!!) { (cache.get(null) as MutableMap<*, *>).clear() }
}
