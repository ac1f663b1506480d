/*
 * First step of executeEntity: converts the caller's parameter entity into an ApiRequest with
 * RequestFactory.create, for the filter and sender steps that follow.
 */
package app.net.http2;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import app.net.request.ApiRequest;
import app.net.request.RequestFactory;

public class ParamEntityMapper implements rx.functions.Func1<IParamEntity, ApiRequest> {
    public final NetworkClient client;

    public ParamEntityMapper(NetworkClient client) {
        this.client = client;
    }

    @Override
    public ApiRequest call(IParamEntity iParamEntity) {
        return RequestFactory.create(iParamEntity);
    }
}
