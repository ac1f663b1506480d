/*
 * Two hooks: excute gets each reply's code and message, and excuteGlobalDialog gets the jump
 * entity to show.
 */
package com.obronix.common.network.api;

/**
 * Sees every Nvwa reply: its dm_error code and message, and the jump page it asks the app to show.
 */
public interface HttpInterceptor {

    void excute(int errorCode, String errorMessage);

    void excuteGlobalDialog(JumpEntity jumpEntity);
}
