/*
 * Gift image model that adds a nullable local id and an integer status, zero by default.
 */
package app.chat.gift

import com.wellara.gaia.imbizcomponent.model.BaseImGiftImgModel

class GiftImageMessage(
    id: Long
) : BaseImGiftImgModel(id) {
    var localId: Long? = null
    var status: Int = 0
}
