package com.wellara.gaia.repository.source.api

/**
 * Body of SG_USER_FRIENDADD (add a friend, with a greeting message) and SG_USER_FOLLOW_DEL
 * (unfollow, sent with an empty message): the other user's uid and the message.
 */
class AddAndRemoveFriend(
        val fromUid: Long,
        val msg: String
)
