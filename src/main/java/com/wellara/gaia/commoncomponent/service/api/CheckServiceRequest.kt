package com.wellara.gaia.commoncomponent.service.api

/**
 * Body of DYNCONFIG_CFG_GET for the service-closed check. No code builds it yet.
 */
class CheckServiceRequest
