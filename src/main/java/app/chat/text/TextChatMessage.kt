/*
 * Text chat model that adds a nullable local id and an integer status starting at zero.
 */
package app.chat.text

import com.wellara.gaia.imbizcomponent.model.BaseImChatTextModel

class TextChatMessage(
    id: Long? = null
) : BaseImChatTextModel(id!!) {
    var localId: Long? = null
    var status: Int = 0
}
