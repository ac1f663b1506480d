/*
 * Handles the reply to one connection-config request and keeps the executor's polling loop alive.
 * A successful reply with a non-empty IP list is copied into a ConfigUpdate, with its "ip:port"
 * entries parsed into ChannelContext addresses, and applied through ConnectionFacade. Whether the
 * next request is posted depends on the background counter, which is compared with the value
 * captured when the callback was built.
 */
package app.refresh;

import android.text.TextUtils;

import app.channel.address.ChannelContext;
import app.connection3.ConnectionFacade;
import app.util.AppLog;

import com.wellara.conn.adapter.network.ConnConfigResponse;
import com.wellara.core.network.IKNetworkManager;

import java.util.ArrayList;

public class ConnConfigCallback implements IKNetworkManager.NetworkCallback<ConnConfigResponse> {

    public final RefreshExecutor executor;
    public final String url;
    public final long session;
    public final int backgroundCount;

    public ConnConfigCallback(RefreshExecutor executor, String url, long session) {
        this.executor = executor;
        this.url = url;
        this.session = session;
        // Snapshot taken when the request is sent; a later move to the background bumps the
        // executor's counter and makes this reply stale.
        this.backgroundCount = executor.backgroundCount;
    }

    @Override
    public void onFailure(int i) {
        // A stale failure schedules nothing, so a request that fails after the app went to the
        // background cannot restart polling.
        if (backgroundCount == executor.backgroundCount)
            RefreshExecutor.getHandler(executor).postDelayed(() -> RefreshExecutor.scheduleRefresh(executor, url, session), 30_000);
    }

    @Override
    public void onSuccess(ConnConfigResponse connConfigResponse) {
        if ((connConfigResponse != null)
                && (connConfigResponse.single_ips != null)
                && (connConfigResponse.single_ips.size() > 0)) {
            ConnectionFacade.ConfigUpdate configUpdate = new ConnectionFacade.ConfigUpdate();
            configUpdate.connectTimeout = connConfigResponse.connect_timeout;
            configUpdate.handshakeTimeout = connConfigResponse.handshake_timeout;
            configUpdate.loginTimeout = connConfigResponse.login_timeout;
            configUpdate.heartbeatInterval = connConfigResponse.heartbeat_interval;
            configUpdate.subscribeTimeout = connConfigResponse.subscribe_timeout;
            configUpdate.httpBackConnTimeout = connConfigResponse.backup_connect_timeout;
            configUpdate.httpBackReadTimeout = connConfigResponse.backup_read_timeout;
            configUpdate.hosts = connConfigResponse.single_backup_uri;
            configUpdate.ipList = new ArrayList<>();
            AppLog.info("RefreshExecutor", "Host = " + connConfigResponse.single_ips);
            // Entries are "ip:port"
            for (String ipStr: connConfigResponse.single_ips) {
                if (!TextUtils.isEmpty(ipStr)) {
                    String[] split = ipStr.split(":");
                    if (split.length == 2) {
                        try {
                            configUpdate.ipList.add(new ChannelContext(split[0], Integer.parseInt(split[1])));
                        } catch (NumberFormatException e) {
                            AppLog.error("RefreshExecutor", "Invalid host entry: " + ipStr, null);
                        }
                    }
                }
            }
            ConnectionFacade.getInstance().applyConfig(configUpdate);
        }
        // Success and failure both poll again after 30 seconds, so the cycle continues while the
        // app is in the foreground, unless it went to the background since the request.
        if (backgroundCount == executor.backgroundCount)
            RefreshExecutor.getHandler(executor).postDelayed(() -> RefreshExecutor.scheduleRefresh(executor, url, session), 30_000);
    }
}
