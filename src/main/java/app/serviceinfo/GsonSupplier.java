/*
 * Creates a Gson that reads and writes the ArrayList of ServerUrlModel type through
 * ServerUrlListAdapter; ServiceInfoJson memoizes this supplier.
 */
package app.serviceinfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util3.function.Supplier;

public final class GsonSupplier implements Supplier<Gson> {

    @Override
    public Gson get() {
        return new GsonBuilder()
                .registerTypeAdapter(new ServerUrlListType(this).getType(),
                        new ServerUrlListAdapter(this))
                .create();
    }
}
