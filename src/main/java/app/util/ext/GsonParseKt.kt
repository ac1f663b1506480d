/*
 * Like fromJson for reified T, but runCatching turns any parse exception into null.
 */
package app.util.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson库反序列 可空
 */
inline fun <reified T> Gson.from(json: String?): T? {
    val classType = object : TypeToken<T>() {}.type
    return runCatching { fromJson<T>(json, classType) }.getOrNull()
}
