/*
 * Contract for looking a URL up by key name, and for configuring that lookup with the app,
 * environment, prefix, host, directory and request size limit.
 */
package com.obronix.common.core.third;

/**
 * Service-info access used by the Nvwa common component, so it does not depend on the service
 * directly; ServiceInfoImpl forwards to the registered ServiceInfoService.
 */
public interface ServiceInfoInterface {

    String getUrl(String keyName);

    void init(String appId, String env, String prefix, String hostName, String extDir, int serviceReqMaxLength);
}
