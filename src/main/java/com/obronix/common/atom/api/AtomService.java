/*
 * Declares methods only; the map is a raw Map, so callers cast its keys and values.
 */
package com.obronix.common.atom.api;

import java.util.Map;

/**
 * Gives the device/atom request parameters, as a map or as a URL query string.
 */
public interface AtomService {

    Map getAtomParamsAsMap();

    String getAtomParamsAsURL();
}
