/*
 * A TypeToken subclass that captures ArrayList of ServerUrlModel; GsonSupplier uses its getType as
 * the key when it registers the list adapter.
 */
package app.serviceinfo;

import com.google.gson.reflect.TypeToken;
import com.obronix.common.serviceinfo.model.ServerUrlModel;

import java.util.ArrayList;

public class ServerUrlListType extends TypeToken<ArrayList<ServerUrlModel>> {

    public final GsonSupplier gsonSupplier;

    public ServerUrlListType(GsonSupplier gsonSupplier) {
        this.gsonSupplier = gsonSupplier;
    }
}
