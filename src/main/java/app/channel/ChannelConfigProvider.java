/*
 * Hands out an injected ChannelConfigImpl as the IKProvider implementation, passing it to
 * ChannelConfigComponent.asChannelConfig on every getImpl call before returning that same
 * instance.
 */
package app.channel;

import com.obronix.common.channelconfig.ChannelConfigComponent;

import app.channel.impl.ChannelConfigImpl;

import app.framework.provider.IKProvider;

public final class ChannelConfigProvider implements IKProvider {

    private final ChannelConfigImpl channelConfig;

    public ChannelConfigProvider(ChannelConfigImpl channelConfig) {
        this.channelConfig = channelConfig;
    }

    @Override
    public final Object getImpl() {
        ChannelConfigComponent.asChannelConfig(channelConfig);
        return channelConfig;
    }

}
