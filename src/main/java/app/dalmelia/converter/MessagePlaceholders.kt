/*
 * Bracketed Chinese text constants for message kinds; videoCallNotConnected adds trailing text
 * after the video-call brackets.
 */
package app.dalmelia.converter

object MessagePlaceholders {

    // 未知消息类型
    const val unknownMessageType = "[未知消息类型]"
    const val unknownMessageTypeUpgradeHint = "[未知消息类型，请升级后查看]"

    const val image = "[图片]"
    const val voice = "[语音]"
    const val videoCall = "[视频通话]"
    const val videoCallNotConnected = "[视频通话]未接通"
    const val gift = "[礼物]"

}
