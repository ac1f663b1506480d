/*
 * Implements ChannelConfig by splitting the work between two lazy readers built in the
 * constructor: ChannelReader answers channel, name and id from the APK, and EnvConfigReader
 * answers version, env type and environment from manifest metadata and preferences.
 */
package app.channel.impl;

import android.app.Application;

import app.channel.api.ChannelConfig;

public class ChannelConfigImpl implements ChannelConfig {

    public EnvConfigReader envConfigReader;
    public ChannelReader channelReader;

    /**
     * Both readers only keep the application here; nothing is read until a getter first runs.
     */
    public ChannelConfigImpl(Application application) {
        channelReader = new ChannelReader(application);
        envConfigReader = new EnvConfigReader(application);
    }

    @Override
    public int getEnvironment() {
        return envConfigReader.getEnvironment();
    }

    @Override
    public int getEnvType() {
        return envConfigReader.getEnvType();
    }

    @Override
    public String getChannel() {
        return channelReader.getChannel();
    }

    @Override
    public String getChannelName() {
        return channelReader.getChannelName();
    }

    @Override
    public String getClientVersion() {
        return envConfigReader.getClientVersion();
    }

    @Override
    public String getChannelId() {
        return channelReader.getChannelId();
    }

}
