/*
 * A mutable request description. It defaults to GET and FORM_DATA, so a caller sets reqUrl and
 * overrides only what differs. Both maps stay null until a caller assigns them.
 */
package com.wellara.core.network.model;

import com.wellara.core.network.IKNetworkManager;

import java.util.Map;

/**
 * A request for IKNetworkManager: URL, method, how a POST body is built, and the params of the
 * body (reqBody; extInfo for a byte body).
 */
public class BaseRequest {

    public String reqUrl;
    public IKNetworkManager.REQ_TYPE reqType = IKNetworkManager.REQ_TYPE.GET;
    public IKNetworkManager.BUILD_TYPE buildType = IKNetworkManager.BUILD_TYPE.FORM_DATA;
    public Map<String, Object> extInfo;
    public Map<String, Object> reqBody;
}
