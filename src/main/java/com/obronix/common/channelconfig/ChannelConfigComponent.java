/*
 * App lifecycle component that, before app creation, builds the channel configuration. It
 * publishes that configuration through ServiceLocator under the ChannelConfig type and copies its
 * channel, channel id and channel name into DeviceInfo. Every other callback and the priority are
 * forwarded to ComponentDefaults, so this component adds behavior only in beforeAppCreate.
 */
package com.obronix.common.channelconfig;

import android.app.Application;
import android.content.Context;

import app.channel.ChannelConfigProvider;
import app.channel.api.ChannelConfig;
import app.channel.impl.ChannelConfigImpl;
import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;
import app.framework.provider.IKProvider;
import app.service.ServiceLocator;
import app.device.DeviceInfo;

public class ChannelConfigComponent implements IKComponent {

    @Override
    public void beforeAppCreate(Application app) {
        // Registers the channel config before app creation so that later components, such as the
        // atom builder setup in NvwaCommonServiceImpl.init, can fetch ChannelConfig from
        // ServiceLocator.
        ChannelConfigImpl channel = new ChannelConfigImpl(app);
        Class<ChannelConfig> channelConfigClass = ChannelConfig.class;
        // Registered under the interface class, so lookups by ChannelConfig.class reach this
        // instance through the provider.
        ServiceLocator.getInstance().registerService(channelConfigClass, IKProvider.create(new ChannelConfigProvider(channel)));
        // The channel name is stored as the device's sub-channel, and the builder chain is
        // committed with apply().
        DeviceInfo.getInstance().newBuilder().setChannel(channel.getChannel()).setChannelId(channel.getChannelId()).setSubChannel(channel.getChannelName()).apply();
    }

    /**
     * Upcasts the implementation to its ChannelConfig interface and returns the same object.
     */
    public static ChannelConfig asChannelConfig(ChannelConfigImpl t) {
        return t;
    }

    @Override
    public void onEvent(String event, Object... args) {
        ComponentDefaults.onEvent(this, event, args);
    }

    @Override
    public void attachBaseContext(Context base) {
        ComponentDefaults.attachBaseContext(this, base);
    }

    @Override
    public void afterAppCreate(Application app) {
        ComponentDefaults.afterAppCreate(this, app);
    }

    @Override
    public void onAppForeground() {
        ComponentDefaults.onAppForeground(this);
    }

    @Override
    public void onAppBackground() {
        ComponentDefaults.onAppBackground(this);
    }

    @Override
    public void onAppReady() {
        ComponentDefaults.onAppReady(this);
    }

    @Override
    public short getPriority() {
        // Ordering relative to other components is left to ComponentDefaults.
        return ComponentDefaults.getPriority(this);
    }
}
