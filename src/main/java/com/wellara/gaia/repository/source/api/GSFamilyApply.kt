package com.wellara.gaia.repository.source.api

/**
 * Join request body of SG_FAMILY_APPLY. No code builds it yet, so it carries no fields.
 */
class GSFamilyApply
