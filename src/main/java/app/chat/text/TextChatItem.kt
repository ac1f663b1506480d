/*
 * Text chat model that passes its id, default -1, to the base model as non-null.
 */
package app.chat.text

import com.wellara.gaia.imbizcomponent.model.BaseImChatTextModel

class TextChatItem(
    id: Long? = -1
) : BaseImChatTextModel(id!!) {
    var id: Long? = id
}
