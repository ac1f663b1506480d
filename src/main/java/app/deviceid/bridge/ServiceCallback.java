/*
 * Callback that DUServiceClient.setServiceCallback stores in DUService to receive a result string.
 */
package app.deviceid.bridge;

/**
 * Service 回调
 */
public interface ServiceCallback {
    void onServiceResult(String resultJson);
}
