/*
 * Passed to UserService.loginByQQ; unlike the other login listeners, it also has onCancel.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of a QQ login: the logged-in user model, the error, or the user's cancel in the QQ app.
 */
public interface QQLoginClientListener<T> {

    void onNewData(T userModel);

    void onError(NvwaError error);

    void onCancel();
}
