/*
 * Wraps one private SharedPreferences file, opened by name through the app context. Typed put and
 * get choose the matching SharedPreferences call from the runtime type of the value or default.
 * Supported types are Long, Int, Boolean, Float, String and sets, whose non-String elements are
 * dropped. Any other type throws IllegalArgumentException.
 */
package app.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.util3.AppEnv

/**
 * 设置存储
 * @property preferences SharedPreferences
 */
class DSharedPreference(sharedPreferenceName: String) {
    private val preferences: SharedPreferences = AppEnv.getContext().getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)

    /**
     * 删除
     * @param key String
     */
    fun remove2(key: String) {
        // commit writes synchronously on the calling thread, unlike put's default of apply.
        preferences.edit().remove(key).commit()
    }

    /**
     * Stores [value] under [key]; commits synchronously when [commit] is true.
     */
    @SuppressLint("ApplySharedPref")
    fun <T> put(key: String, commit: Boolean = false, value: T) {
        with(preferences.edit()) {
            // A null value matches no branch and throws, so put cannot store a null; remove2
            // deletes a key instead.
            when (value) {
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                is Set<*> -> putStringSet(key, value.filterIsInstance<String>().toSet())
                else -> throw IllegalArgumentException("unsupported type of value")
            }
            // apply queues the disk write and returns at once. commit blocks until the write
            // finishes and returns a success flag, which is ignored here.
            if (commit) {
                commit()
            } else {
                apply()
            }
        }
    }

    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    /**
     * Reads the value stored under [key], or [defaultValue] if there is none.
     */
    fun <T> get(key: String, defaultValue: T): T {
        // The default's type decides which getter runs. A null default throws, and a key stored as
        // Int but read with a Long default makes SharedPreferences throw ClassCastException.
        val res = when (defaultValue) {
            is Long -> preferences.getLong(key, defaultValue)
            is Int -> preferences.getInt(key, defaultValue)
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            is String -> preferences.getString(key, defaultValue)
            is Set<*> -> preferences.getStringSet(key, defaultValue.filterIsInstance<String>().toSet())
            else -> throw IllegalArgumentException("unsupported type of value")
        }
        // Unchecked cast, because T is erased, so a mismatch only fails where the caller uses the
        // result.
        return res as T
    }
}
