package com.obronix.common.user.api.login;

/**
 * Result of asking the WeChat app for authorization to bind it; the bind itself completes through
 * the SendAuth response (WechatBindListener). The request is the same as for a login.
 */
public interface WechatBindClientListener extends WechatLoginClientListener {
}
