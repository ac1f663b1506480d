/*
 * Generic in the app's model type, so onNewData hands back the caller's own subclass without a
 * cast.
 */
package com.obronix.common.user.api;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of fetching the user model from the user service: the stored model, merged with the
 * reply, or the error.
 */
public interface FetchUserModelListener<T> {

    void onNewData(T userModel);

    void onError(NvwaError error);
}
