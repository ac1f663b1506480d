package app.chat.model.gift

import com.wellara.gaia.imbizcomponent.model.BaseImGiftImgModel

/**
 * A group member's gift row (group chats, conversationType 2).
 */
class GiftImgModelTwo(id: Long) : BaseImGiftImgModel(id)
