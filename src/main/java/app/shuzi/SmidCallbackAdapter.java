/*
 * Receives the DUServiceClient answer: a non-empty smid is cached, persisted and, unless fetched
 * is set, passed to the pending callback; empty answers are ignored, so polling continues.
 */
package app.shuzi;

import app.text.util.StringUtils;
import app.deviceid.bridge.IdCallback;

public class SmidCallbackAdapter implements IdCallback {

    public final Smid id;

    public SmidCallbackAdapter(Smid id) {
        this.id = id;
    }

    @Override
    public void onIdResult(String smid) {
        if (!StringUtils.isEmpty(smid)) {
            Smid.setSmid(smid);
            //存储到sp里
            Smid.persistSmid(smid);
            //提前把结果返回给调用方
            if (Smid.getCallback() != null && !Smid.isFetched()) {
                Smid.getCallback().onResult(smid);
            }
        }
    }
}
