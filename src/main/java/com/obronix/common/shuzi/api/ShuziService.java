/*
 * Use a non-empty return at once; otherwise wait for the callback.
 */
package com.obronix.common.shuzi.api;

import android.content.Context;

/**
 * Gives the Shuzilm device id (smid): the known value at once, or "" and later the callback.
 */
public interface ShuziService {
    String getSmid(Context context, Callback callback);
}
