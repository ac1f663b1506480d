package com.wellara.gaia.repository.source.api

/**
 * Body of SG_FEEDBACK_USER_BLOCK / SG_FEEDBACK_USER_UNBLOCK: the user to block or unblock and the
 * scope of the block ("all").
 */
class PullBlack(
        val uid: Long,
        val scope: String
)
