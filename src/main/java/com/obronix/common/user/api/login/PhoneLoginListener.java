/*
 * Passed to UserService.loginByPhone; T is the same user model type as the service's.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of a phone login: the logged-in user model, or the error (1101: wrong or used code).
 */
public interface PhoneLoginListener<T> {

    void onNewData(T userModel);

    void onError(NvwaError error);
}
