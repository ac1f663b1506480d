package com.wellara.gaia.commoncomponent.service.api

/**
 * Service-closed config of DYNCONFIG_CFG_GET. No code reads its fields yet.
 */
class CheckServiceCloseModel
