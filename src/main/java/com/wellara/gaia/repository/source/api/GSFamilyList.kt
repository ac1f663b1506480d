package com.wellara.gaia.repository.source.api

/**
 * Family home page of SG_FAMILY_LIST (paged by start and count). No code reads its fields yet.
 */
class GSFamilyList
