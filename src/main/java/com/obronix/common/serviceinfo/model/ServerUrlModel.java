/*
 * Plain data holder; both fields stay null until filled from JSON.
 */
package com.obronix.common.serviceinfo.model;

/**
 * One entry of the service-info table: a route key (e.g. "APP_UPDATE_CHECK") and its URL.
 */
public class ServerUrlModel {

    public String key;

    public String url;
}
