package com.wellara.gaia.repository.source.api

/**
 * Page of recommended games of SG_HALL_RECOMMEND. No code reads its fields yet.
 */
class GSGamePage
