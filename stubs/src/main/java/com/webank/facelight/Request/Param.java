/*
 * Stand-in for the WeBank face-verify SDK's Param (com.webank.facelight.Request), not served: the
 * values every SDK request carries, the app's id at the SDK server (from the order) and the
 * session's csrfToken (from the SDK's login).
 */
package com.webank.facelight.Request;

public class Param {
    private static String appId;
    private static String csrfToken;

    public static String getAppId() { return appId; }
    public static void setAppId(String id) { appId = id; }
    public static void setCsrfToken(String token) { csrfToken = token; }
}
