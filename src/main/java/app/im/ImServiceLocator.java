/*
 * Shortcut that looks up the registered NvwaImService from the shared ServiceLocator.
 */
package app.im;

import com.obronix.common.newimcomponent.api.NvwaImService;

import app.service.ServiceLocator;

public class ImServiceLocator {

    public static NvwaImService getImService() {
        return ServiceLocator.getInstance().getService(NvwaImService.class);
    }
}
