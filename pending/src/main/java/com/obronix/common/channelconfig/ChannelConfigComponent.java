package com.obronix.common.channelconfig;

import android.app.Application;
import android.content.Context;

import app.channel.ChannelConfigProvider;
import app.channel.api.ChannelConfig;
import app.channel.impl.ChannelConfigImpl;
import app.component.lifecycle.AppComponent;
import app.component.lifecycle.AppComponentDefaults;
import app.component.provider.ProviderFactory;
import app.component.service.ServiceManager;
import app.device.DeviceInfo;

public class ChannelConfigComponent implements AppComponent {

    @Override
    public void beforeAppCreate(Application app) {
        // Registers the channel config before app creation so that later components, such as the
        // atom builder setup in NvwaCommonServiceImpl.init, can fetch ChannelConfig from
        // ServiceManager.
        ChannelConfigImpl channel = new ChannelConfigImpl(app);
        Class<ChannelConfig> channelConfigClass = ChannelConfig.class;
        ServiceManager.getInstance().register(channelConfigClass, ProviderFactory.create(new ChannelConfigProvider(channel)));
        // Copies the channel values into DeviceInfo once. Changes made to the channel later are
        // not reflected there.
        DeviceInfo.getInstance().newBuilder().setChannel(channel.getChannel()).setChannelId(channel.getChannelId()).setSubChannel(channel.getSubChannel()).build();
    }

    /**
     * Upcast helper only; it returns the same object.
     */
    public static ChannelConfig asChannelConfig(ChannelConfigImpl t) {
        return t;
    }

    @Override
    public void onEvent(String event, Object... args) {
        AppComponentDefaults.onEvent(this, event, args);
    }

    @Override
    public void attachBaseContext(Context base) {
        AppComponentDefaults.attachBaseContext(this, base);
    }

    @Override
    public void afterAppCreate(Application app) {
        AppComponentDefaults.afterAppCreate(this, app);
    }

    @Override
    public void onAppForeground() {
        AppComponentDefaults.onAppForeground(this);
    }

    @Override
    public void onAppBackground() {
        AppComponentDefaults.onAppBackground(this);
    }

    @Override
    public void onAppReady() {
        AppComponentDefaults.onAppReady(this);
    }

    @Override
    public short getPriority() {
        return AppComponentDefaults.getPriority(this);
    }
}
