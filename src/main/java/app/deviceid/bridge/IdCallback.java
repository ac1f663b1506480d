/*
 * Single-method callback for an id string, which the tasks shown here may deliver as null.
 */
package app.deviceid.bridge;

public interface IdCallback {
    void onIdResult(String id);
}
