/*
 * Gives shared access to the preference file named common, plus the key names used to read and
 * write it.
 */
package app.base.util

/**
 * 通用的SharedPreferences文件存储
 */
object SpStorage {
    val common = DSharedPreference("common")

    /**
     * key
     */
    object KEYS {
        var openSysMessageKey = "open_sys_message"
        var refreshMarkKey = "refresh_mark"
        var polishStepKey = "beauty_polishStep"
        var whitenFactorKey = "beauty_whitenFactor"
        var sharpenFactorKey = "beauty_sharpenFactor"
    }
}
