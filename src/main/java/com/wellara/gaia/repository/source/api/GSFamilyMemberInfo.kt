package com.wellara.gaia.repository.source.api

/**
 * A member's family operation info of SG_FAMILY_MEMBER_INFO. No code reads its fields yet.
 */
class GSFamilyMemberInfo
