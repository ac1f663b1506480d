/*
 * Variant that keeps the raw reply text itself as the result, with no JSON mapping; success needs
 * only a non-null string.
 */
package com.quavatro.ingkee.network.http.responser;

import org.json.JSONObject;

public class RspStringResponser extends RspInkeDefault<String> {
    public RspStringResponser(Class<String> clazz) {
        super(clazz);
    }

    @Override
    public boolean parserBody(String intactResult, JSONObject rawResult) {
        resultEntity = intactResult;
        return resultEntity != null;
    }

}
