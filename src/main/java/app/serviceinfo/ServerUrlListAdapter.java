/*
 * Specializes TypedListAdapter for ServerUrlModel lists by naming the element class; GsonSupplier
 * registers it for the ArrayList of ServerUrlModel type.
 */
package app.serviceinfo;

import com.obronix.common.serviceinfo.model.ServerUrlModel;

public class ServerUrlListAdapter extends ServiceInfoJson.TypedListAdapter<ServerUrlModel> {

    public final GsonSupplier gsonSupplier;

    public ServerUrlListAdapter(GsonSupplier gsonSupplier) {
        this.gsonSupplier = gsonSupplier;
    }

    @Override
    public Class<ServerUrlModel> getElementClass() {
        return ServerUrlModel.class;
    }
}
