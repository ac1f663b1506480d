/*
 * Single mutable slot for the current CameraConfig. The field is volatile, so a value set on one
 * thread is seen by readers on another without locking.
 */
package app.brilanix.config;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * Holds the configuration an opened camera runs with; updated each time it is (re)configured.
 */
public class CameraConfigHolder {

    public volatile CameraConfig config;

    public CameraConfig get() {
        return config;
    }

    public void set(CameraConfig config) {
        this.config = config;
    }
}
