package com.wellara.gaia.repository.source.api

/**
 * Audit of a join request, body of SG_FAMILY_APPLY_AUDIT. No code builds it yet, so it carries no fields.
 */
class GSFamilyManager
