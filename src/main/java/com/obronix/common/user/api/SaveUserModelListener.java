/*
 * Success carries no data; any failure arrives as an NvwaError.
 */
package com.obronix.common.user.api;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of saving the user's profile to the user service.
 */
public interface SaveUserModelListener {

    void onSuccess();

    void onError(NvwaError error);
}
