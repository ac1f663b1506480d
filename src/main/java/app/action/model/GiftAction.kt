/*
 * Gift actions for sending a gift from sender to recipient and for requesting the first gift wall,
 * whose buz_type defaults to 0.
 */
package app.action.model

import app.mvi.MviAction

sealed class GiftAction : MviAction {
    data class SendGiftAction(val gift_id: Long, val sender: Long, val recipient: Long,
                              val im_type: Long,
                              val group_id: Long, val gift_wall_id:Long) : GiftAction()

    data class GiftFirstWallAction(val buz_type:Int = 0) : GiftAction()
}
