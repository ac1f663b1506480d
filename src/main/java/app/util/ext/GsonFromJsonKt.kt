/*
 * Deserializes JSON into reified T through an anonymous TypeToken, so generic types such as
 * List<Foo> keep their arguments.
 */
package app.util.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson库反序列 非可空
 */
inline fun <reified T> Gson.fromJson(json: String): T {
    val refractionType = object : TypeToken<T>() {}.type
    return fromJson(json, refractionType)
}
