/*
 * Implements the common service by pushing builder values into the shared stores and into the
 * wrappers from ThirdLibFactory. init and setConnRefreshConfigData follow the same steps: set the
 * app context, persist the app key and connection session, configure service URLs and hosts, set
 * up the atom interface, then resolve the long-connection URL and hand it to the connection
 * interface. onLogin stores the credentials and starts the connection for the uid. logout clears
 * the atom uid and sid, notifies login observers and stops the connection.
 */
package com.obronix.common.core.impl;

import android.app.Application;

import com.obronix.common.baselibcomponent.manager.LoginStateObserverManager;
import com.obronix.common.baselibcomponent.util.LiveCommonStorage;
import com.obronix.common.baselibcomponent.util.NvwaGlobalContext;
import com.obronix.common.core.api.NvwaCommonService;
import com.obronix.common.core.api.NvwaConfigBuilder;
import com.obronix.common.core.third.ThirdLibFactory;
import com.obronix.common.core.utils.AtomUtil;
import com.obronix.common.network.api.NetworkCommonStorage;

import androidx.annotation.NonNull;

import app.channel.api.ChannelConfig;
import app.service.ServiceLocator;

public class NvwaCommonServiceImpl implements NvwaCommonService {

    /**
     * Key passed to the service-info getUrl to look up the long-connection configuration URL.
     */
    private static final String INTERFACE_SERVICE_LONG_CONNECTION_CONFIG = "LONG_CONNECTION_CONFIG";

    @Override
    public void init(@NonNull Application app, NvwaConfigBuilder builder) {
        // Must come first: if LiveCommonStorage has not loaded yet, it opens its preferences from
        // this context on the next line.
        NvwaGlobalContext.setAppContext(app);
        LiveCommonStorage.setAppKey(builder.getAppKey());
        LiveCommonStorage.setConnectionSession(builder.getConnectionSession());
        NetworkCommonStorage.setAppKey(builder.getAppKey());
        // Configured before getUrl further down queries the same service-info object.
        ThirdLibFactory.getInstance().getServiceInfoInterface().init(builder.getAppKey(),
                builder.getPublicUrl(),
                builder.getTestUrl(),
                builder.getPublicHost(),
                builder.getTestHost(),
                builder.getIsPublicEnv());
        //客观数据初始化
        ThirdLibFactory.getInstance().getAtomInterface().init(app);
        // The channel id is read from ServiceLocator, so ChannelConfigComponent must already have
        // registered ChannelConfig in its beforeAppCreate. The ids start as "0" and an empty
        // string until onLogin calls setUidSid.
        ThirdLibFactory.getInstance().getAtomInterface().getAtomBuilder()
                .setProductType("13")
                .setDeviceId(AtomUtil.getDevi())
                .setClientVersion(builder.getCv())
                .setChannelId(ServiceLocator.getInstance().getService(ChannelConfig.class).getChannelId())
                .setIds("0", "")
                .apply();
        String snowUrl = ThirdLibFactory.getInstance().getServiceInfoInterface().getUrl(INTERFACE_SERVICE_LONG_CONNECTION_CONFIG);
        // Only initializes the connection; start(uid) in onLogin is what begins it.
        ThirdLibFactory.getInstance().getConnectionInterface().init(app, builder.getConnectionSession(), snowUrl);
    }

    @Override
    public void setConnRefreshConfigData(Application app, NvwaConfigBuilder builder) {
        NvwaGlobalContext.setAppContext(app);
        LiveCommonStorage.setAppKey(builder.getAppKey());
        LiveCommonStorage.setConnectionSession(builder.getConnectionSession());
        NetworkCommonStorage.setAppKey(builder.getAppKey());
        ThirdLibFactory.getInstance().getServiceInfoInterface().init(builder.getAppKey(),
                builder.getPublicUrl(),
                builder.getTestUrl(),
                builder.getPublicHost(),
                builder.getTestHost(),
                builder.getIsPublicEnv());

        //客观数据初始化
        ThirdLibFactory.getInstance().getAtomInterface().init(app);
        // Unlike init, this builder chain sets neither the channel id nor the ids, so earlier
        // values of those are left as they were.
        ThirdLibFactory.getInstance().getAtomInterface().getAtomBuilder()
                .setProductType("13")
                .setDeviceId(AtomUtil.getDevi())
                .setClientVersion(builder.getCv())
                .apply();

        String snowUrl = ThirdLibFactory.getInstance().getServiceInfoInterface().getUrl(INTERFACE_SERVICE_LONG_CONNECTION_CONFIG);
        // Receives the app key directly as well as the session and URL, rather than going through
        // init.
        ThirdLibFactory.getInstance().getConnectionInterface().setConnRefreshConfigData(app, builder.getAppKey(), builder.getConnectionSession(), snowUrl);
    }

    @Override
    public void startRefreshConfig(Application app) {
        // Forwarded unchanged to the connection interface.
        ThirdLibFactory.getInstance().getConnectionInterface().startRefreshConfig(app);
    }

    @Override
    public void onLogin(long uid, String session) {
        // Persisted so later getUserId and getUserSession calls return these values; the uid
        // reaches the atom interface as a decimal string.
        LiveCommonStorage.setUserId(uid);
        LiveCommonStorage.setUserSession(session);
        ThirdLibFactory.getInstance().getAtomInterface().setUidSid(String.valueOf(uid), session);
        ThirdLibFactory.getInstance().getConnectionInterface().start(uid);
    }

    @Override
    public void logout() {
        // Clears only the atom uid and sid; the uid and session that onLogin saved in
        // LiveCommonStorage stay stored.
        ThirdLibFactory.getInstance().getAtomInterface().setUidSid("", "");
        LoginStateObserverManager.getInstance().notifyAllLoginOut();
        ThirdLibFactory.getInstance().getConnectionInterface().stop();
    }
}
