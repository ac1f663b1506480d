/*
 * Holds one shared Gson behind a Singleton whose create() builds the manager. getInstance returns
 * that manager, and fromJson and toJson forward to its Gson.
 */
package com.obronix.common.baselibcomponent.utils;

import com.google.gson.Gson;
import com.obronix.common.baselibcomponent.util.Singleton;

public class GsonManager {
    /**
     * get() in getInstance returns the instance that this create() supplies.
     */
    public static Singleton<GsonManager> singleton = new Singleton<GsonManager>() {
        @Override
        public GsonManager create() {
            return new GsonManager();
        }
    };

    public Gson gson;

    public GsonManager() {
        gson = new Gson();
    }

    public static GsonManager getInstance() {
        return singleton.get();
    }

    public <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
