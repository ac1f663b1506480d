/*
 * Passed to UserService.getOldPhoneReBindCode; after success, phoneReBindOldCheck follows with the
 * code received.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of sending the SMS code to the phone bound now, the first step of changing it.
 */
public interface OldPhoneRebindCodeListener {

    void onSuccess();

    void onError(NvwaError error);
}
