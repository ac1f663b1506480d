/*
 * Listener whose callbacks all do nothing and whose parseResponse returns the OkHttp Response
 * unchanged. ResponseListener.EMPTY is one shared instance of it.
 */
package network.upload;

import okhttp3.Response;

public final class NoOpListener extends ResponseListener {
    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        return response;
    }

    @Override
    public void onFailure(UploadTask task, String message, Exception error) {
    }

    @Override
    public void onStateChange(UploadTask task) {

    }
}
