/*
 * Stand-in for the WeBank camera library's CameraException (com.webank.mbank.wecamera.error), not
 * served: a camera failure, its code and message.
 */
package com.webank.mbank.wecamera.error;

public class CameraException extends Exception {
    /** The camera could not be opened; there is no camera; the preview did not start. */
    public static final int OPEN_FAILED = 1, NO_CAMERA = 11, PREVIEW_FAILED = 3;

    private final int code;

    public CameraException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }

    public String message() {
        return getMessage();
    }
}
