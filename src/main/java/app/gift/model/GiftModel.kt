/*
 * Data types for gifts: a gift wall is a list of gifts, and each gift carries its ids, prices,
 * experience and resource URLs.
 */
package app.gift.model

/**
 * @description: 礼物信息模型
 *
 */
abstract class GiftModel {
    data class GiftWall(val list: List<Gift>)

    data class Gift(val giftId: Long, val giftUrl: String, val exp: Int, val giftName: String, val price: Int, val giftWallId: Long, val animateUrl: String, val sourceUrl: String, val giftType: Int)


}
