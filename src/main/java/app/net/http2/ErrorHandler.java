/*
 * Error step of executeEntity, passed to onErrorReturn. It fills the caller's shared response
 * object with failure data, so subscribers receive a normal failed item instead of an error.
 */
package app.net.http2;

import app.util3.common.Joiner;
import network.response.BaseResponse2;

/**
 * 出错时填充错误信息并返回 response
 */
public class ErrorHandler extends ErrorLogFunc {
    public final NetworkClient client;
    public final BaseResponse2 response;

    public ErrorHandler(NetworkClient client, BaseResponse2 response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public BaseResponse2 handleError(Throwable e) {
        response.errorMessage = e.getMessage();
        response.setErrorCode(-1);
        // Joins the exception class name and message with "::", and a null message becomes NULL;
        // for example, an IOException without a message gives java.io.IOException::NULL.
        String format = Joiner.on("::").useForNull("NULL").join(e.getClass().getName(), e.getMessage());
        response.setErrorMessage(format);
        response.setSuccess(false);
        // The interceptor, when one is set, is told of the failure with a null first argument and
        // the error.
        if (NetworkClient.getInterceptor(client) != null)
            NetworkClient.getInterceptor(client).onFailure(null, e);
        return response;
    }
}
