package app.net.http2;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import app.module.base.net.request.ApiRequest;
import app.module.base.net.request.RequestFactory;

/**
 * Builds the internal request object from the caller's parameter entity.
 */
public class ParamEntityMapper implements q.d.A<IParamEntity, ApiRequest> {
    public final NetworkClient client;

    public ParamEntityMapper(NetworkClient client) {
        this.client = client;
    }

    @Override
    public ApiRequest call(IParamEntity iParamEntity) {
        return RequestFactory.create(iParamEntity);
    }
}
