/*
 * Stand-in for the WeBank camera library's CameraFacing (com.webank.mbank.wecamera.config.feature):
 * which camera to open.
 */
package com.webank.mbank.wecamera.config.feature;

public enum CameraFacing {
    FRONT, BACK
}
