/*
 * Gson reads the push JSON into these properties by their SerializedName keys, so renaming a
 * property keeps its wire name. The strings stay null and scene stays 0 when a key is absent.
 * @Keep keeps the class from code shrinking.
 */
package com.wellara.gaia.commoncomponent.routerparam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The call of an incoming-call push ("call_info"): its id, the stream this user pushes, the peer's
 * stream it pulls, and the scene the call came from.
 */
@Keep
class CallInfoEntity : Serializable {
    @SerializedName("call_id")
    var callId: String? = null

    @SerializedName("push_addr")
    var pushStreamId: String? = null

    @SerializedName("pull_addr")
    var pullStreamId: String? = null

    @SerializedName("scene")
    var scene: Int = 0
}
