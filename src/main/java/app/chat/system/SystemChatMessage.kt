/*
 * System chat model that passes its id, default -1, to the base model as non-null.
 */
package app.chat.system

import com.wellara.gaia.imbizcomponent.model.BaseImChatServerSystemModel

class SystemChatMessage(
    id: Long? = -1
) : BaseImChatServerSystemModel(id!!) {
    var id: Long? = id
}
