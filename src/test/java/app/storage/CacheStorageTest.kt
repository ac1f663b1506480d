/*
 * Checks that a size policy with ClearStrategy.OLDEST_FIRST deletes files by modification time
 * until the folder fits, and that a second cleanup of a folder that already fits deletes nothing.
 */
package app.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CacheStorageTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun sizePolicyDeletesTheOldestFilesUntilTheFolderFits() {
        RuntimeEnvironment.getApplication()
        assertTrue(CacheStorage.initialized)
        val storage = CacheStorage.builder("image").setBaseDir(folder.root)
            .addSizePolicy(1, ClearStrategy.OLDEST_FIRST).build()
        val dir = storage.getDir()
        for ((i, name) in listOf("a", "b", "c").withIndex()) {
            // This writes three 400 KiB files with times of 1,000,000, 2,000,000 and 3,000,000 ms,
            // so a is the oldest. Dropping a leaves 800 KiB, which the test expects to fit.
            File(dir, name).apply { writeBytes(ByteArray(400 * 1024)); setLastModified(1_000_000L * (i + 1)) }
        }
        storage.cleanup()
        assertEquals(setOf("b", "c"), dir.list()!!.toSet())
        storage.cleanup()
        assertEquals(2, dir.list()!!.size)
    }
}
