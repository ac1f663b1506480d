/*
 * Adapts an RspNvwaDefault to the HttpResponse interface by forwarding each accessor to the
 * wrapped response. The constructor takes the raw type, so the E it reports is not checked.
 */
package com.obronix.common.baselibcomponent.http;

import com.obronix.common.network.api.RspNvwaDefault;

public class NvwaHttpResponse<E> implements HttpResponse<E> {
    public RspNvwaDefault<E> nvwaRsp;

    public NvwaHttpResponse(RspNvwaDefault nvwaRsp) {
        this.nvwaRsp = nvwaRsp;
    }

    @Override
    public int getErrorCode() {
        return nvwaRsp.getErrorCode();
    }

    @Override
    public String getErrorMessage() {
        return nvwaRsp.getErrorMessage();
    }

    @Override
    public String getRawResult() {
        return nvwaRsp.getRawResult();
    }

    @Override
    public E getResultEntity() {
        return nvwaRsp.getResultEntity();
    }

    @Override
    public boolean isSuccess() {
        // Success is read from the wrapped response's field rather than through a getter.
        return nvwaRsp.isSuccess;
    }
}
