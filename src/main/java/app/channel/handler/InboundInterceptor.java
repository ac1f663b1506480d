package app.channel.handler;

/**
 * Marks the pipeline handlers that filter or stamp packets (dedupe, xid), so they can be found and
 * removed from a pipeline.
 */
public interface InboundInterceptor {
}
