package com.wellara.gaia.repository.source.api

/**
 * Leave-family body of SG_FAMILY_EXIT. No code builds it yet, so it carries no fields.
 */
class GSFamilyOut
