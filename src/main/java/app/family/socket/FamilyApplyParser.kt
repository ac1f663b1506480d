/*
 * Turns the JSON object captured at construction into a count, using the socket's shared Gson.
 */
package app.family.socket

import com.wellara.gaia.repository.source.socket.FamilyApplyCount
import io.reactivex.functions.Function
import org.json.JSONObject

/** Parses the JSON payload into the apply count. */
class FamilyApplyParser(private val socket: FamilySocket, private val json: JSONObject?) :
    Function<String, FamilyApplyCount?> {
    /**
     * The incoming string is ignored, so each instance serves only one message.
     */
    override fun apply(it: String): FamilyApplyCount? =
        socket.gson.fromJson<FamilyApplyCount>(json.toString(), FamilyApplyCount::class.java)
}
