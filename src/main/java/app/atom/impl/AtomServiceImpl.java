/*
 * Implements AtomService by initializing the DeviceInfo singleton with the application at
 * construction, then delegating both parameter queries to the AtomParams singleton, which reads
 * DeviceInfo's params.
 */
package app.atom.impl;

import android.app.Application;

import app.atom.params.AtomParams;
import app.device.DeviceInfo;

import com.obronix.common.atom.api.AtomService;

import java.util.Map;

public class AtomServiceImpl implements AtomService{

    public AtomServiceImpl(Application application) {
        DeviceInfo.getInstance().init(application);
    }

    @Override
    public Map getAtomParamsAsMap() {
        return AtomParams.getInstance().getParamsAsMap();
    }

    @Override
    public String getAtomParamsAsURL() {
        return AtomParams.getInstance().getParamsAsUrl();
    }
}
