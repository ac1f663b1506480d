/*
 * An Rx Func1 predicate that accepts a ServerUrlModel whose key equals the stored key;
 * ServiceInfoStore.getUrl passes it to findFirst to pick a server entry.
 */
package app.serviceinfo;

import com.obronix.common.serviceinfo.model.ServerUrlModel;

import app.util3.ObjectUtils;

import rx.functions.Func1;

public class KeyMatchFilter implements Func1<ServerUrlModel, Boolean> {

    public final ServiceInfoStore serviceInfoStore;
    public final String key;

    public KeyMatchFilter(ServiceInfoStore serviceInfoStore, String key) {
        this.serviceInfoStore = serviceInfoStore;
        this.key = key;
    }

    @Override
    public Boolean call(ServerUrlModel serverUrlModel) {
        return ObjectUtils.equal(serverUrlModel.key, key);
    }
}
