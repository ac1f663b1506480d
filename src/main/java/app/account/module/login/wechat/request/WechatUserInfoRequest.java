/*
 * Binds the generic request to WxUserInfo, so the reply JSON is parsed into that class, and the
 * caller chooses the type code.
 */
package app.account.module.login.wechat.request;

import com.obronix.common.user.we_chat.bean.WxUserInfo;

import app.account.module.login.wechat.base.WechatRequest;

/**
 * Fetches the WeChat user of an access token (the url carries the token and openid).
 */
public class WechatUserInfoRequest extends WechatRequest<WxUserInfo> {

    public WechatUserInfoRequest(int type) {
        super(type, WxUserInfo.class);
    }
}
