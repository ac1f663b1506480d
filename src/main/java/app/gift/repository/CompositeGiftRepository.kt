/*
 * Joins a local and a remote GiftRepository. Sending gifts and loading the gift wall start from
 * the remote side, while saving and resource lookups use the local side. Each remote gift wall
 * passes through GiftWallSaver, which calls back into saveGiftWall here before the local load
 * runs.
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
 * @description: 组合本地数据仓库与远程数据仓库
 *
 */
open class CompositeGiftRepository(val local: GiftRepository, val remote: GiftRepository) : GiftRepository {


    override fun submitAction(action: GiftAction.SendGiftAction): Single<GSBaseResponse<BaseModel>> {
        return remote.submitAction(action)

    }

    /**
     * If both sources complete empty, lastOrError fails with NoSuchElementException. A remote
     * error ends the concat before the local source is read.
     */
    override fun loadGiftWall(action: GiftAction.GiftFirstWallAction): Maybe<GiftModel.GiftWall> {


        //先加载远程数据, 再加载本地数据, 取最后一个结果
        return Maybe.concat(remote.loadGiftWall(action)
                //远程数据先保存到本地
                .doOnSuccess(GiftWallSaver(this)),
                //加载本地数据
                local.loadGiftWall(action)
        ).lastOrError().toMaybe()
    }


    override fun saveGiftWall(giftWall: GiftModel.GiftWall): Completable {
        return local.saveGiftWall(giftWall)

    }

    override fun fetchResModel(tag: String): Single<GSResModel> {
        return local.fetchResModel(tag)
    }
}
