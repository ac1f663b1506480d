/*
 * Image chat model that passes its id, default -1, to the base model as non-null.
 */
package app.chat.image

import com.wellara.gaia.imbizcomponent.model.BaseImChatImgModel

class ImageChatItem(
    id: Long? = -1
) : BaseImChatImgModel(id!!) {
    var id: Long? = id
}
