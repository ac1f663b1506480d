package app.im;

import com.obronix.common.newimcomponent.api.NvwaImService;

import framework.core.ComponentFramework;

public class ImServiceLocator {

    public static NvwaImService getImService() {
        return ComponentFramework.getInstance().getService(NvwaImService.class);
    }
}
