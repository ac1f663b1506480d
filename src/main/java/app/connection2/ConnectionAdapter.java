/*
 * Netty channel initializer that, for each new socket channel, hands the channel's pipeline to the
 * Connection's initPipeline, which decides which handlers are installed.
 */
package app.connection2;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

public class ConnectionAdapter extends ChannelInitializer<SocketChannel> {

    public final Connection delegate;

    public ConnectionAdapter(Connection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void initChannel(SocketChannel evt) {
        ChannelPipeline pipeline = evt.pipeline();
        delegate.initPipeline(pipeline);
    }
}
