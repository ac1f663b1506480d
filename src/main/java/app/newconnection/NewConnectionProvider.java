/*
 * Provider that returns the NewConnectionService given at construction unchanged. The
 * NewConnectionComponent is kept as a public field, but getImpl does not use it.
 */
package app.newconnection;

import com.obronix.common.newconnection.NewConnectionComponent;
import com.obronix.common.newconnection.api.NewConnectionService;

import app.framework.provider.IKProvider;

public class NewConnectionProvider implements IKProvider<NewConnectionService> {

    public final NewConnectionComponent component;
    public final NewConnectionService service;

    public NewConnectionProvider(
        NewConnectionComponent component,
        NewConnectionService service) {
        this.component = component;
        this.service = service;
    }

    @Override
    public NewConnectionService getImpl() {
        return service;
    }
}
