/*
 * Adds the local file path to the base request's URL, method and maps.
 */
package com.wellara.core.network.http;

import com.wellara.core.network.model.BaseRequest;

/**
 * A file upload for IKNetworkManager.putAsyncHttp: the file at filePath is PUT to reqUrl.
 */
public class UploadRequest extends BaseRequest {

    public String filePath;
}
