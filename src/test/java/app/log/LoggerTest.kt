/*
 * Tests Logger's file output and cleanup in a temporary folder. A tagged, formatted line must land
 * in the configured log folder after a flush. clearOldLogs must delete the oldest files until the
 * folder fits maxFileSize.
 */
package app.log

import app.log.config.LogConfig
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
class LoggerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun loggerWritesItsLinesToTheLogFolder() {
        val dir = folder.newFolder("files")
        val config = LogConfig().apply { logDir = "$dir/log"; recorderDir = "$dir/rec"; namePrefix = "t" }
        Logger.initLogFiles(RuntimeEnvironment.getApplication(), config)
        Logger.infoWithTag("LoggerTest", "hello %d", 42)
        // flush writes out buffered lines before the files are read.
        Logger.flush()
        val text = File(dir, "log").listFiles()!!.joinToString("") { it.readText() }
        assertTrue(text, text.contains("[LoggerTest]") && text.contains("hello 42"))
    }

    @Test
    fun oldestLogsAreDeletedUntilTheFolderIsUnderItsLimit() {
        val dir = folder.newFolder("log")
        for ((i, name) in listOf("old", "mid", "new").withIndex()) {
            // Each file is 100 bytes, and their modification times rise in the order old, mid,
            // new.
            File(dir, name).apply { writeBytes(ByteArray(100)); setLastModified(1_000_000L * (i + 1)) }
        }
        // 300 bytes against a limit of 250: deleting only the oldest leaves 200, which fits.
        val config = LogConfig().apply { logDir = dir.path; maxFileSize = 250 }
        Logger.clearOldLogs(config)
        assertEquals(setOf("mid", "new"), dir.list()!!.toSet())
        // Under a limit of 1000 nothing more is deleted.
        config.maxFileSize = 1000
        Logger.clearOldLogs(config)
        assertEquals(2, dir.list()!!.size)
    }
}
