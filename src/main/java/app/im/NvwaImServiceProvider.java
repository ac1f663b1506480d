/*
 * Provider that hands out the NvwaImService given at construction. Each getImpl call first passes
 * it to NewImComponent.passThrough, then returns that same instance.
 */
package app.im;

import com.obronix.common.newimcomponent.NewImComponent;
import com.obronix.common.newimcomponent.api.NvwaImService;

import app.framework.provider.IKProvider;

public final class NvwaImServiceProvider implements IKProvider {
    private final NvwaImService service;

    public NvwaImServiceProvider(NvwaImService service) {
        this.service = service;
    }

    @Override
    public final Object getImpl() {
        NvwaImService service = this.service;
        NewImComponent.passThrough(service);
        return service;
    }
}
