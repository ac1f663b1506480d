/*
 * Callback that receives each pushed message as a non-null type string, with a JSON body that may
 * be null.
 */
package com.obronix.common.newimcomponent.api.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface ImLongConnectionListener {
    void onNewMsg(@NonNull String type, @Nullable JSONObject msg);
}
