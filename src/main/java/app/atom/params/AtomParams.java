/*
 * Exposes DeviceInfo's current params in two forms, a Map and a query string, through one shared
 * instance; each call reads DeviceInfo afresh.
 */
package app.atom.params;

import app.device.DeviceInfo;

import java.util.Map;

public class AtomParams {

    public static AtomParams INSTANCE = new AtomParams();

    public static AtomParams getInstance() {
        return INSTANCE;
    }


    public Map getParamsAsMap() {
        return DeviceInfo.getInstance().getParams().toMap();
    }

    public String getParamsAsUrl() {
        return DeviceInfo.getInstance().getParams().toQueryString();
    }
}
