/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth, which no registry serves here), written from
 * the app's callers. There is no QQ app to authorize with: a login or share reports an error to its
 * listener, unless a test has set what the next one returns (setNextLoginResult, cancelNextLogin).
 * The session (access token, openid, expiry) is kept as the SDK keeps it; isQQInstalled asks the
 * package manager for the QQ app.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_UNAVAILABLE = -6;

    /** What the next login returns: a JSONObject to complete with, CANCEL, or null for an error. */
    private static Object nextLogin;
    private static final Object CANCEL = new Object();

    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Each call makes a new instance with an empty session and ignores context, unlike the SDK,
     * which keeps one shared instance for its app id.
     */
    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Test hook: the next login completes with this user (the QQ app's reply). */
    public static synchronized void setNextLoginResult(String openId, String accessToken, long expiresInSeconds) {
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
            values.put("openid", openId);
            values.put("access_token", accessToken);
            values.put("expires_in", expiresInSeconds);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        nextLogin = values;
    }

    /** Test hook: the user cancels the next login in the QQ app. */
    public static synchronized void cancelNextLogin() {
        nextLogin = CANCEL;
    }

    private static synchronized Object takeNextLogin() {
        Object next = nextLogin;
        nextLogin = null;
        return next;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Object next = takeNextLogin();
        if (next instanceof JSONObject) {
            listener.onComplete(next);
            return 0;
        }
        if (next == CANCEL) {
            listener.onCancel();
            return 0;
        }
        listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ login is not available", null));
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ share is not available", null));
    }

    /** The QQ app's result comes to its listener directly here; nothing arrives through the activity. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException ignored) {
        }
        this.expiresAt = System.currentTimeMillis() + seconds * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Daily-active-user report: there is no QQ statistics service here, so nothing is sent. */
    public void reportDAU() {
    }

    public void releaseResource() {
    }
}
