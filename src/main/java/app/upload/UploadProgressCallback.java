/*
 * Bridges the network layer's upload callback to the executor's progress listener; only progress
 * is forwarded, while result parsing and handling stay in UploadExecutor.
 */
package app.upload;

import network.upload.UploadCallback;

import okhttp3.Call;
import okhttp3.Response;

public class UploadProgressCallback extends UploadCallback {

    public final UploadExecutor executor;

    public UploadProgressCallback(UploadExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onNetworkProgress(long current, long total, float progress, long netSpeed) {
        super.onNetworkProgress(current, total, progress, netSpeed);

        // The listener is null for uploadVoice and uploadImageDefault, so this check keeps
        // progress reports for those uploads from throwing.
        if (executor.progressListener != null)
            executor.progressListener.onProgress(progress);
    }


    @Override
    public Object parseResponse(Response rawResponse) throws Exception {
        return null; // the executor parses the response itself
    }

    @Override
    public void onSuccess(Object o, Call call, Response response) {
        // the executor handles the result itself
    }
}
