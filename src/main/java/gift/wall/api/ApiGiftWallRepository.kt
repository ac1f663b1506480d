/*
 * Serves gift actions through GiftApi network calls. Sending a gift copies the action's fields
 * into a GSGift request and passes the reply through unchanged. Loading the wall takes the first
 * reply for the action's buz_type, unwraps it with the strict mapper, and converts it into a
 * GiftWall.
 */
package gift.wall.api

import app.action.model.GiftAction.GiftFirstWallAction
import app.action.model.GiftAction.SendGiftAction
import app.gift.model.GiftModel
import app.gift.repository.GiftRepository
import app.http.mapping.ResponseMappers
import app.network.service.GiftApi
import app.user.AppUserSdk
import com.wellara.gaia.repository.source.api.GSGiftAPIModel
import com.wellara.gaia.repository.source.api.GSResModel
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class ApiGiftWallRepository(private val userSdk: AppUserSdk, private val api: GiftApi) : GiftRepository {

    override fun submitAction(action: SendGiftAction): Single<GSBaseResponse<BaseModel>> {
        // singleOrError makes this a Single that fails if the stream ends with no reply or emits
        // more than one.
        return api.sendGift(
            GSGiftAPIModel.GSGift(
                action.gift_id,
                action.sender,
                action.recipient,
                action.im_type,
                action.group_id,
                action.gift_wall_id
            )
        ).map(IdentityResponseMapper).singleOrError()
    }

    override fun loadGiftWall(action: GiftFirstWallAction): Maybe<GiftModel.GiftWall> {
        // firstElement keeps only the first reply, so an empty stream gives an empty Maybe rather
        // than an error.
        return api.getGiftWallFirstScreen(action.buz_type)
            .map(ResponseMappers.strictMapper())
            .firstElement()
            .map(WallResponseMapper)
    }

    override fun saveGiftWall(giftWall: GiftModel.GiftWall): Completable {
        TODO("Not yet implemented")
    }

    override fun fetchResModel(tag: String): Single<GSResModel> {
        TODO("Not yet implemented")
    }

}
