/*
 * Collects request headers through a put that filters out nulls.
 */
package com.quavatro.ingkee.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of one request of the network library, in the order they were put.
 */
public class HttpHeaders {
    public final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * A null name or value is dropped silently. A repeated name replaces the earlier value but
     * keeps its first position.
     */
    public void put(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }
}
