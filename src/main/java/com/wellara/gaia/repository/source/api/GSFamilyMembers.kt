package com.wellara.gaia.repository.source.api

/**
 * Page of a family's members of SG_FAMILY_MEMBERS. No code reads its fields yet.
 */
class GSFamilyMembers
