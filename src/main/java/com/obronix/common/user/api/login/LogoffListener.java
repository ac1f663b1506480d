/*
 * Passed to UserService.logoff; a failure arrives as an NvwaError from the base HTTP library.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of deleting the account; on success the local login is cleared.
 */
public interface LogoffListener {

    void onSuccess();

    void onError(NvwaError error);
}
