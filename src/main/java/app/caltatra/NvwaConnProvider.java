/*
 * Supplies the connection service to the framework's provider lookup. getImpl builds a new
 * NvwaCaltaTraImpl on every call, so each caller gets its own listener map and its own logout
 * hook.
 */
package app.caltatra;

import com.obronix.common.nvwaconnsdk.NvwaCaltaTraComponent;
import com.obronix.common.nvwaconnsdk.api.NvwaConnService;

import app.framework.provider.IKProvider;
import app.caltatra.impl.NvwaCaltaTraImpl;

public class NvwaConnProvider implements IKProvider<NvwaConnService> {

    public final NvwaCaltaTraComponent component;

    public NvwaConnProvider(NvwaCaltaTraComponent component) {
        this.component = component;
    }

    @Override
    public NvwaConnService getImpl() {
        return new NvwaCaltaTraImpl();
    }
}
