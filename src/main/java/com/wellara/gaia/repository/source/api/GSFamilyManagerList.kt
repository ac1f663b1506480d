package com.wellara.gaia.repository.source.api

/**
 * Page of join requests of SG_FAMILY_APPLY_LIST_GET. No code reads its fields yet.
 */
class GSFamilyManagerList
