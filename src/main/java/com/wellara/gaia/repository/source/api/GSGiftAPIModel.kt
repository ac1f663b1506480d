package com.wellara.gaia.repository.source.api

/**
 * Gift beans: GSGift is the body of SG_SENDGIFT_BUZ_SEND_V1, WallResponse the reply of
 * SG_GIFTWALL_FIRST_SCREEN.
 */
class GSGiftAPIModel {

    /**
     * A gift sent from sender to recipient; its arguments are given by position.
     */
    class GSGift(
            val gift_id: Long,
            val sender: Long,
            val recipient: Long,
            val im_type: Long,
            val group_id: Long,
            val gift_wall_id: Long
    )

    /**
     * The first screen of the gift wall: the default wall, if any.
     */
    class WallResponse(
            var default_wall: Wall? = null
    )

    /**
     * A gift wall: its id and its gifts in display order.
     */
    class Wall(
            var id: Long = 0,
            var gifts: List<WallGift>? = null
    )

    /**
     * A gift on a wall: its price in currency, the experience it gives the receiver, its type, its
     * picture (resource) and its animation frames (icons).
     */
    class WallGift(
            var id: Long = 0,
            var name: String? = null,
            var currency_num: Int = 0,
            var receiver_exp: Int = 0,
            var gift_type: Int = 0,
            var resource: Resource? = null,
            var icons: List<Icon>? = null
    )

    /**
     * The gift's picture.
     */
    class Resource(
            var gift_url_3x: String? = null
    )

    /**
     * One icon of a gift.
     */
    class Icon(
            var url_3x: String? = null
    )
}
