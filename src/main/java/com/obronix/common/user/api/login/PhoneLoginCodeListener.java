/*
 * Passed to UserService.getPhoneLoginCode; onSuccess carries no data, so the user's code goes
 * straight to loginByPhone.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of sending the SMS code for a phone login (the request id is kept by the executor).
 */
public interface PhoneLoginCodeListener {

    void onSuccess();

    void onError(NvwaError error);
}
