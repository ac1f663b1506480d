package com.wellara.gaia.repository.source.api

/**
 * The user's game status of SG_USER_GAME_STATUS. No code reads its fields yet.
 */
class CheckGame
