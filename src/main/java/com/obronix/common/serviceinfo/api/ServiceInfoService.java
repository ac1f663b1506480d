/*
 * Set the sources once with init; publicFlag chooses between the public and test url and host
 * pairs.
 */
package com.obronix.common.serviceinfo.api;

/**
 * Service-info service registered in the service registry: configures where the key/URL table
 * comes from and looks URLs up by key.
 */
public interface ServiceInfoService {

    String getUrl(String alias);

    void init(String appKey, String publicUrl, String testUrl, String publicHost, String testHost, int publicFlag);
}
