/*
 * Netty inbound handler that mirrors channel lifecycle events into a Connection. Each override
 * first lets the superclass propagate the event down the pipeline, then notifies the delegate.
 * Only AppCharsets messages reach channelRead0, and other message types pass through untouched.
 */
package app.connection2;

import app.channel.AppCharsets;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class ConnectionHandler extends SimpleChannelInboundHandler<AppCharsets> {

    public final Connection delegate;

    public ConnectionHandler(Connection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable t) throws Exception {
        super.exceptionCaught(ctx, t);
        delegate.notifyExceptionCaught(t);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.userEventTriggered(ctx, msg);
        delegate.fireEvent(msg);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // When the channel goes inactive, the delegate's session is reset after later handlers
        // have seen the event.
        delegate.resetSession();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        delegate.onChannelActive(ctx);
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, AppCharsets msg) {
        delegate.notifyMessage(msg);
        // Passes the message on after notifying the delegate, so later handlers in the pipeline
        // still receive it.
        ctx.fireChannelRead(msg);
    }
}
