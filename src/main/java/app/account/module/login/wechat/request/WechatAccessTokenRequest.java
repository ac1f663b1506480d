/*
 * Binds the generic request to AccessTokenBean, so the reply JSON is parsed into that class, and
 * the caller chooses the type code.
 */
package app.account.module.login.wechat.request;

import com.obronix.common.user.we_chat.bean.AccessTokenBean;

import app.account.module.login.wechat.base.WechatRequest;

/**
 * Exchanges a WeChat authorization code for an access token (the url carries the code).
 */
public class WechatAccessTokenRequest extends WechatRequest<AccessTokenBean> {

    public WechatAccessTokenRequest(int type) {
        super(type, AccessTokenBean.class);
    }
}
