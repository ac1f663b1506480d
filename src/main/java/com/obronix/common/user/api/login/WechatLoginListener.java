/*
 * Passed to UserService.loginByWeChat along with the bundle of the SendAuth response.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of a WeChat login from the SendAuth response: the logged-in user model, or the error.
 */
public interface WechatLoginListener<T> {

    void onNewData(T userModel);

    void onError(NvwaError error);
}
