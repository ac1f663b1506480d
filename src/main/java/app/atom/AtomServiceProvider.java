/*
 * Adapts an injected AtomService to the IKProvider contract: each getImpl call passes the service
 * to AtomComponent.identity, then returns that same instance.
 */
package app.atom;

import com.obronix.common.atom.AtomComponent;
import com.obronix.common.atom.api.AtomService;

import app.framework.provider.IKProvider;

public final class AtomServiceProvider implements IKProvider {

    private final AtomService atomService;

    public AtomServiceProvider(AtomService atomService) {
        this.atomService = atomService;
    }

    @Override
    public final Object getImpl() {
        AtomComponent.identity(atomService);
        return atomService;
    }

}
