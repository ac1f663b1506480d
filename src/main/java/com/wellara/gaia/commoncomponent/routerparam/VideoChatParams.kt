/*
 * Bundles the video chat page's arguments into one Serializable object that travels as a single
 * intent extra.
 */
package com.wellara.gaia.commoncomponent.routerparam

import java.io.Serializable

/**
 * Extras of the video chat page (/video_chat/video_chat, extra "chat_params"): the call id, the
 * push and pull stream ids, the peer and when the call started (to resume its timer).
 */
class VideoChatParams(
        val callId: String?,
        val pushStreamId: String?,
        val pullStreamId: String?,
        val peerUid: Long = 0
) : Serializable {

    /**
     * Not a constructor argument; it stays 0 unless set afterwards.
     */
    var callingStartTime: Long = 0
}
