/*
 * Rx consumer that passes each gift wall it receives to the composite repository's saveGiftWall as
 * a side effect.
 */
package app.gift.repository

import app.gift.model.GiftModel
import io.reactivex.functions.Consumer

/**
 * @description: 将礼物墙保存到本地
 *
 */
class GiftWallSaver(private val repository: CompositeGiftRepository) : Consumer<GiftModel.GiftWall> {

    override fun accept(data: GiftModel.GiftWall) {
        repository.saveGiftWall(data)
    }

}
