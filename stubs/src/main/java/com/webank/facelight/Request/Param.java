/*
 * Stand-in for the WeBank face-verify SDK's Param (com.webank.facelight.Request), not served: the
 * values every SDK request carries, the app's id at the SDK server (from the order), the
 * session's csrfToken (from the SDK's login) and the rotation of the camera's pictures.
 */
package com.webank.facelight.Request;

public class Param {
    private static String appId;
    private static String csrfToken;
    private static volatile String rolateInfo;

    public static String getAppId() { return appId; }
    public static void setAppId(String id) { appId = id; }
    public static void setCsrfToken(String token) { csrfToken = token; }
    public static void setRolateInfo(String rotation) { rolateInfo = rotation; }
    public static String getRolateInfo() { return rolateInfo; }
}
