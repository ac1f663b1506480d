/*
 * Passed to UserService.phoneBind, the step that follows getPhoneBindCode.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of binding a phone with its SMS code; on success the stored bind list is updated.
 */
public interface PhoneBindListener {

    void onSuccess();

    void onError(NvwaError error);
}
