/*
 * out is declared Object, so a receiver tells what it holds from type, and onError carries no
 * cause.
 */
package app.account.module.login.wechat.base;

/**
 * Hears a request to WeChat's OAuth endpoints: the reply bean, or the failure, with the type the
 * request was made with (token or user info).
 */
public interface WechatRequestListener {

    void onResult(Object out, int type);

    void onProgress(int pos);

    void onError(int type);
}
