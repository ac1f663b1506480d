/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth, which no registry serves here), written from
 * the app's callers: the listener of a QQ SDK call.
 */
package com.tencent.tauth;

public interface IUiListener {

    /** The call's result; for a login, a JSONObject with openid, access_token and expires_in. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
