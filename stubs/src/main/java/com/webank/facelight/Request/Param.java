/*
 * Stand-in for the WeBank face-verify SDK's Param (com.webank.facelight.Request), not served: the
 * values its requests carry; here the rotation of the camera's pictures.
 */
package com.webank.facelight.Request;

public class Param {
    private static volatile String rolateInfo;

    public static void setRolateInfo(String rotation) { rolateInfo = rotation; }
    public static String getRolateInfo() { return rolateInfo; }
}
