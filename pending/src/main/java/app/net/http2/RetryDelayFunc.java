package app.net.http2;

import java.util.concurrent.TimeUnit;

import q.la;

/**
 * 按重试次数返回延迟重试的计时器
 */
public class RetryDelayFunc implements q.d.A<Integer, la<Long>> {

    public final RetryHandler handler;

    public RetryDelayFunc(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public la<Long> call(Integer retryCount) {
        // The delay comes from the listener for each attempt number.
        return la.q(HttpCallBuilder.getListener(handler.builder)
                .getTimeout(retryCount), TimeUnit.MILLISECONDS);
    }

}
