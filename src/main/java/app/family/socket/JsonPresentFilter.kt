package app.family.socket

import io.reactivex.functions.Predicate
import org.json.JSONObject

/** Keeps only messages that carry a JSON payload. */
class JsonPresentFilter(private val json: JSONObject?) : Predicate<String> {
    /**
     * Ignores its argument; it drops the single item when the payload is null.
     */
    override fun test(it: String): Boolean = json != null
}
