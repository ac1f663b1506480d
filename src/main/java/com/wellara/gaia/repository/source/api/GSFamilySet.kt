package com.wellara.gaia.repository.source.api

/**
 * Member identity body of SG_FAMILY_MEMBER_IDENTITY_SET. No code builds it yet, so it carries no fields.
 */
class GSFamilySet
