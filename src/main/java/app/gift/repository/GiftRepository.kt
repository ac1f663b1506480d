/*
 * Gift data operations that CompositeGiftRepository implements and delegates to its local and
 * remote members: sending a gift action, looking up a resource model by tag, and saving or loading
 * the gift wall as Rx types.
 */
package app.gift.repository

import app.action.model.GiftAction
import app.gift.model.GiftModel
import com.wellara.gaia.repository.source.api.GSResModel
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.network.api.BaseModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * @description:  礼物相关的数据操作
 *
 */
interface GiftRepository {
    fun submitAction(action: GiftAction.SendGiftAction): Single<GSBaseResponse<BaseModel>>

    fun fetchResModel(tag: String): Single<GSResModel>

    fun saveGiftWall(giftWall: GiftModel.GiftWall): Completable

    fun loadGiftWall(action: GiftAction.GiftFirstWallAction): Maybe<GiftModel.GiftWall>


}
