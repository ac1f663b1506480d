package app.net.http2;

import network.response.BaseResponse2;

/**
 * 访问结果的callback
 */

@Deprecated
public interface ResultCallback<T extends BaseResponse2> {

  /**
   * http访问成功
   * @param result http访问的返回数据
   */
  void onSuccess(T result);

  /**
   * http访问失败
   * @param errorCode 错误码
   * @param error 错误描述
   */
  void onFailure(int errorCode, String error);
}
