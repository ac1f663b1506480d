package com.wellara.gaia.repository.source.api

import com.wellara.gaia.commoncomponent.user.entity.GSProfile

/**
 * The user's current call (ROMAN_USER_CALL_RECORD, also pushed as a video-check message): status
 * 1 outgoing, 2 incoming, 3 in a chat; the call id, the peer, the stream addresses and the time
 * the chat started.
 */
class QueryUserCallRecord(
        val status: Int = 0,
        val call_id: String? = null,
        val peer_uid: Long = 0,
        val peer_info: GSProfile = GSProfile(),
        val push_addr: String? = null,
        val pull_addr: String? = null,
        val calling_start_time: Long = 0
)
