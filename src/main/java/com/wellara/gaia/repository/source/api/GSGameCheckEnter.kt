package com.wellara.gaia.repository.source.api

/**
 * Hall aggregation reply of SG_HALL_AGGREGATION. No code reads its fields yet.
 */
class GSGameCheckEnter
