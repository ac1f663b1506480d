package com.wellara.gaia.repository.source.api

/**
 * Remove-member body of SG_FAMILY_MEMBER_REMOVE. No code builds it yet, so it carries no fields.
 */
class GSFamilyRemove
