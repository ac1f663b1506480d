/*
 * It has a single abstract method, so a lambda can implement it, as asCallback does.
 */
package app.deviceid.bridge;

/**
 * Receives a device-id (or device value) result of an asynchronous DUServiceClient request.
 */
public interface IdResultCallback {
    void onIdResult(String result);
}
