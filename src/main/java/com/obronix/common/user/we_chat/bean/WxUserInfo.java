/*
 * A plain holder with public fields; its four fields mirror the AccessTokenBean fields of the same
 * names.
 */
package com.obronix.common.user.we_chat.bean;

/**
 * The WeChat user as WeChat's user-info request returns it, with the token data of the login
 * copied onto it.
 */
public class WxUserInfo {

    public String openid;

    public String access_token;

    public long expires_in;

    public String refresh_token;
}
