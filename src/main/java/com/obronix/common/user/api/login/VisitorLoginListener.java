/*
 * Passed to UserService.visitorLogin; T is the service's user model type.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of a visitor login: the logged-in user model, or the error.
 */
public interface VisitorLoginListener<T> {

    void onNewData(T userModel);

    void onError(NvwaError error);
}
