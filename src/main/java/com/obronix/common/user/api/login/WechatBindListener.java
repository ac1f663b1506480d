/*
 * Passed to UserService.bindByWechat, the second step after bindByWechatClient.
 */
package com.obronix.common.user.api.login;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Result of binding a WeChat account (from its SendAuth response) to the logged-in user.
 */
public interface WechatBindListener {

    void onSuccess();

    void onError(NvwaError error);
}
