/*
 * A plain holder with public fields and no logic, filled from WeChat's JSON reply and read field
 * by field.
 */
package com.obronix.common.user.we_chat.bean;

/**
 * WeChat's reply to exchanging an authorization code for an access token; errcode is set when the
 * exchange failed.
 */
public class AccessTokenBean {

    public String access_token;

    public long expires_in;

    public String refresh_token;

    public String openid;

    public String errcode;
}
