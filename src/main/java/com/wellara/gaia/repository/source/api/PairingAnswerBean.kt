package com.wellara.gaia.repository.source.api

/**
 * Pairing state of an ask: pairing_status 1 the pairing ended, 2 paired, and then call_info holds
 * the call and its streams and peer_info the peer.
 */
class PairingAnswerBean(
        var pairing_status: Int = 0,
        var call_info: CallInfo = CallInfo(),
        var peer_info: PeerInfo = PeerInfo()
) {

    /**
     * The call: its id, the stream this user pushes and the stream pulled from the peer.
     */
    class CallInfo(
            var call_id: String = "",
            var push_addr: String = "",
            var pull_addr: String = ""
    )

    /**
     * The paired user.
     */
    class PeerInfo(
            var uid: Long = 0,
            var nick: String? = null,
            var portrait: String? = null
    )
}
