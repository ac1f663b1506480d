package com.wellara.gaia.repository.source.api

/**
 * Page of families found by SG_FAMILY_SEARCH. No code reads its fields yet.
 */
class GSFamilySearch
