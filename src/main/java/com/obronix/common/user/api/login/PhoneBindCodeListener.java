/*
 * Passed to UserService.getPhoneBindCode; phoneBind then follows with the received code.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of sending the SMS code that binds a phone to the logged-in user.
 */
public interface PhoneBindCodeListener {

    void onSuccess();

    void onError(NvwaError error);
}
