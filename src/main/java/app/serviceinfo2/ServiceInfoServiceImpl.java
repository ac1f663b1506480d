/*
 * Sets up service address lookup. init records the app key, public and test URLs and hosts, and
 * the public flag in ServiceInfoPrefs, copies the app key into NetworkCommonStorage, and only
 * after all of that starts a ServiceInfoUpdater on the shared ServiceInfoManager; getUrl resolves
 * an alias through that same manager.
 */
package app.serviceinfo2;

import com.obronix.common.network.api.NetworkCommonStorage;
import com.obronix.common.serviceinfo.ServiceInfoManager;
import com.obronix.common.serviceinfo.api.ServiceInfoService;

import app.serviceinfo.ServiceInfoPrefs;
import app.serviceinfo.ServiceInfoUpdater;

public class ServiceInfoServiceImpl implements ServiceInfoService {
    @Override
    public String getUrl(String alias) {
        return ServiceInfoManager.getInstance().getServiceUrl(alias);
    }

    @Override
    public void init(String appKey, String publicUrl, String testUrl, String publicHost, String testHost, int publicFlag) {
        ServiceInfoPrefs.setAppKey(appKey);
        ServiceInfoPrefs.setPublicUrl(publicUrl);
        ServiceInfoPrefs.setTestUrl(testUrl);
        ServiceInfoPrefs.setPublicHost(publicHost);
        ServiceInfoPrefs.setTestHost(testHost);
        ServiceInfoPrefs.setPublicFlag(publicFlag);
        NetworkCommonStorage.setAppKey(appKey);

        new ServiceInfoUpdater(ServiceInfoManager.getInstance()).start();
    }
}
