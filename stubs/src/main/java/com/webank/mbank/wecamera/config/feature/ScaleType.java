/*
 * Stand-in for the WeBank camera library's ScaleType (com.webank.mbank.wecamera.config.feature):
 * how the preview fills its view.
 */
package com.webank.mbank.wecamera.config.feature;

public enum ScaleType {
    CROP_CENTER
}
