package com.obronix.common.network.api;

import com.quavatro.ingkee.network.http.param.ParamEntity;

/**
 * Parameter entity of the Nvwa requests: its public fields are the request parameters, its
 * ApiRequest.Endpoint names the url key and the builder (NvwaURLBuilder).
 */
public class NvwaParamEntity extends ParamEntity {
}
