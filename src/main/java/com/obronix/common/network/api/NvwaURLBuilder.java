/*
 * A BaseRequest2 for these requests. It starts with request type 0, loads the atom parameters from
 * AtomService once at construction, and adds the stored app key to every header map. It copies the
 * non-null entity fields into the parameter map by reflection, and maps each URL through
 * ServiceInfoService.
 */
package com.obronix.common.network.api;

import android.util.Log;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.obronix.common.atom.api.AtomService;
import com.obronix.common.serviceinfo.api.ServiceInfoService;

import app.service.ServiceLocator;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.net.request.BaseRequest2;

public class NvwaURLBuilder extends BaseRequest2 {

    public NvwaURLBuilder() {
        // The HttpWorkerWrapper post* helpers overwrite this default right after construction.
        this.setRequestType((byte) 0);
        // Atom parameters are read once here, so later changes in AtomService do not reach an
        // already built instance.
        this.setAtomParamsMap(ServiceLocator.getInstance().getService(AtomService.class).getAtomParamsAsMap());
    }


    @Override
    public LinkedHashMap<String, String> getHeaderMap() {
        LinkedHashMap<String, String> headMap = super.getHeaderMap();
        // The header is set on every call, with an empty value while NetworkCommonStorage holds no
        // key.
        headMap.put("uberctx-_namespace_appkey_", NetworkCommonStorage.getAppKey());
        return headMap;
    }


    @Override
    public void parseParams(Map<String, Field> fieldMap, IParamEntity paramEntity, Map<String, Object> paramsMap) {
        Iterator iterator;
        if (fieldMap != null) {
            try {
                iterator = fieldMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Field> entry = (Map.Entry) iterator.next();
                    // Reads the field reflectively from paramEntity; null values are skipped, so
                    // unset fields never appear in paramsMap.
                    Object value = ((Field) entry.getValue()).get(paramEntity);
                    if (value != null) {
                        paramsMap.put(entry.getKey(), value);
                        Log.d("IKNetwork", "parse: entityMap.put" + (String) entry.getKey() + "/value:" + value);
                    }
                }
            } catch (IllegalAccessException e) {
                // An IllegalAccessException ends the loop, so paramsMap keeps only the fields
                // copied before the failing one.
                e.printStackTrace();
            }

            Log.d("IKNetwork", "parse: paramsMap.toString" + paramsMap.toString());
        }

    }

    @Override
    public String parseUrlInterceptor(String url) {
        // Every URL goes through ServiceInfoService before use, so the address that is actually
        // requested comes from that service.
        return ServiceLocator.getInstance().getService(ServiceInfoService.class).getUrl(url);
    }
}
