/*
 * Stateless singleton function that casts its argument to a Netty ChannelFuture and returns that
 * future's channel.
 */
package g.l.a.c.connect;

import io.netty.channel.ChannelFuture;


import java.util.function.Function;

public final class ChannelExtractor implements Function {
    public static final ChannelExtractor INSTANCE = new ChannelExtractor();

    private ChannelExtractor() {
    }


    @Override
    public final Object apply(Object value) {
        return ((ChannelFuture) value).channel();
    }

}
