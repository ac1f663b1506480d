package app.newconnection;

import com.obronix.common.newconnection.NewConnectionComponent;
import com.obronix.common.newconnection.api.NewConnectionService;

import framework.service.ServiceProvider;

public class NewConnectionProvider implements ServiceProvider<NewConnectionService> {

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
