/*
 * Passed to UserService.loginByWeChatClient; WechatBindClientListener extends it because a bind
 * asks in the same way.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of asking the WeChat app for authorization; the login itself completes through
 * the SendAuth response (WechatLoginListener).
 */
public interface WechatLoginClientListener {

    void onSuccess();

    void onError(NvwaError error);
}
