package com.wellara.gaia.repository.source.api

/**
 * Room search reply of SG_HALL_lRS_ROOM_SEARCH. No code reads its fields yet.
 */
class SearchRoom
