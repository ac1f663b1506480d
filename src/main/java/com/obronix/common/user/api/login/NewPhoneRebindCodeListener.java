/*
 * Passed to UserService.getNewPhoneReBindCode, the third of the four calls of a rebind.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of sending the SMS code to the new phone, after the old one was verified.
 */
public interface NewPhoneRebindCodeListener {

    void onSuccess();

    void onError(NvwaError error);
}
