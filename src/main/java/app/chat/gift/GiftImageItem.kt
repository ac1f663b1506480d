/*
 * Gift image model that only passes its required id to the base class.
 */
package app.chat.gift

import com.wellara.gaia.imbizcomponent.model.BaseImGiftImgModel

class GiftImageItem(
    id: Long
) : BaseImGiftImgModel(id) {
}
