/*
 * Static factory that wraps a RequestBody in a ProgressRequestBody2 reporting to the given
 * DownloadListener.
 */
package network.upload;

import app.net.http2.DownloadListener;

import okhttp3.RequestBody;

public class RequestBodyFactory {

    public static ProgressRequestBody2 create(RequestBody body, DownloadListener listener) {
        return new ProgressRequestBody2(body, listener);
    }

}
