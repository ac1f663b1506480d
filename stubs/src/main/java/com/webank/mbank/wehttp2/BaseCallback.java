/* Stand-in for the WeBank HTTP library's BaseCallback (com.webank.mbank.wehttp2), not served: a request callback whose start and finish do nothing. */
package com.webank.mbank.wehttp2;

public abstract class BaseCallback implements WeReq.Callback<Object> {
    @Override
    public void onStart(WeReq req) {
    }

    @Override
    public void onFinish() {
    }
}
