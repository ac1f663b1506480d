/*
 * Calls ServiceInfoManager.refreshServiceInfo on a repeating schedule set up by start, or on
 * demand; refresh and forceRefresh make the same call.
 */
package app.serviceinfo;

import com.obronix.common.serviceinfo.ServiceInfoManager;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ServiceInfoUpdater {

    public final ServiceInfoManager manager;

    public ServiceInfoUpdater(ServiceInfoManager manager) {
        this.manager = manager;
    }

    // Refreshes right away, then every 10 minutes.
    public void start() {
        // The worker is not kept or unsubscribed, so each call to start adds another schedule.
        Schedulers.computation().createWorker().schedulePeriodically((Action0) manager::refreshServiceInfo, 0, 10, TimeUnit.MINUTES);
    }

    public void refresh() {
        manager.refreshServiceInfo();
    }

    public void forceRefresh() {
        manager.refreshServiceInfo();
    }

}
