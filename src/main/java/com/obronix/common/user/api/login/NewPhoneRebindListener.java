/*
 * Passed to UserService.phoneReBindNewCheck, the last rebind call, which completes the change of
 * phone.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of binding the new phone with its SMS code; on success the stored bind list is updated.
 */
public interface NewPhoneRebindListener {

    void onSuccess();

    void onError(NvwaError error);
}
