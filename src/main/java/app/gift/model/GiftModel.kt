package app.gift.model

/**
 * @description: 礼物信息模型
 *
 */
abstract class GiftModel {
    data class GSGiftWall(val list: List<Gift>)

    /**
     * wall_id links a gift to its gift wall.
     */
    data class Gift(val id: Long, val img: String, val charm: Int, val name: String, val price: Int, val wall_id: Long, val leftLabelImg: String, val rightLabel: String, val giftType: Int)


}
