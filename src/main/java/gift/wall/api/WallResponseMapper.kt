/*
 * Converts a wall response into a GiftWall, building one Gift for each gift on the default wall
 * and filling missing fields with fixed defaults.
 */
package gift.wall.api

import app.gift.model.GiftModel.Gift
import app.gift.model.GiftModel.GiftWall
import com.wellara.gaia.repository.source.api.GSGiftAPIModel
import io.reactivex.functions.Function

object WallResponseMapper : Function<GSGiftAPIModel.WallResponse, GiftWall> {

    override fun apply(response: GSGiftAPIModel.WallResponse): GiftWall {
        val gifts = mutableListOf<Gift>()
        // A missing default wall or gift list gives a GiftWall with an empty list, not an error.
        response.default_wall?.gifts?.forEach {
            // Missing URLs and names become empty strings, and the wall id falls back to 0.
            // animateUrl comes from the first icon only.
            gifts.add(
                Gift(
                    giftId = it.id,
                    giftUrl = it.resource?.gift_url_3x ?: "",
                    exp = it.receiver_exp,
                    giftName = it.name ?: "",
                    price = it.currency_num,
                    giftWallId = response.default_wall?.id ?: 0,
                    animateUrl = it.icons?.getOrNull(0)?.url_3x ?: "",
                    sourceUrl = "",
                    giftType = it.gift_type
                )
            )
        }
        return GiftWall(gifts)

    }


}
