package com.wellara.gaia.repository.source.api

/**
 * Family info edit body of SG_FAMILY_INFO (POST). No code builds it yet, so it carries no fields.
 */
class GSFamilySetting
