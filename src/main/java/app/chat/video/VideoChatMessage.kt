/*
 * Video chat model that keeps its id, default -1, plus a nullable local id.
 */
package app.chat.video

import com.wellara.gaia.imbizcomponent.model.BaseImChatVideoModel

class VideoChatMessage(
    id: Long? = -1
) : BaseImChatVideoModel(id!!) {
    var id: Long? = id
    var localId: Long? = null
}
