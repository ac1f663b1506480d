package network.upload;

import network.callback.ResultCallback;
import network.http.request.HttpRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 服务器自定义的回调监听
 */
public abstract class UploadCallback<T> implements ResultCallback<T> {

    public UploadCallback() {
        super();
    }

    /**
     * 表示请求通知from app
     *
     * @param request {@link HttpRequest}
     */
    public void onStart(HttpRequest request) {
    }

    /**
     * 准备发送请求
     *
     * @param t    增加一个T表示增加的上下文context
     * @param call the Call of http
     */
    public void onPrepared(T t, Call call) {
    }

    /**
     * 请求成功
     *
     * @param call     the Call of http
     * @param response the response of http
     */
    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * 请求返回非自定义的错误,例如解析错误
     *
     * @param error the exception of parsing
     */
    public void onError(T t, Exception error) {
        // Passing a null error is allowed; the default then does nothing.
        if (error != null) {
            error.printStackTrace();
        }
    }

    /**
     * 请求失败
     */
    public void onFailure(Call call, Exception error) {
    }

    /**
     * 请求返回了服务器的错误，例如404
     */
    public void onResponseError(Call call, Response response, Exception error) {
    }

    /**
     * 网络进度
     * <p>
     * 服务器交互的网络进度</br>
     *
     * @param current 当前进度
     * @param total   总进度
     * @param precent 百分比
     * @param speed   速度
     */
    public void onNetworkProgress(long current, long total, float precent,
                                  long speed) {
    }

    /**
     * 调用频繁的进度
     */
    public void onProgress(long current, long total, float precent, long speed) {
    }

    /**
     * 表示停止请求,即Call#exectute or enqueue的调用</br>
     * notice:最底层的通知结束调用</br>
     */
    public void onCallFailure(Call call, Exception error) {
    }


}
