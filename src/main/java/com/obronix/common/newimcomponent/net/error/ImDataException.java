/*
 * Unchecked, so pipeline stages can throw it without declaring it; it carries only a message.
 */
package com.obronix.common.newimcomponent.net.error;

/**
 * Thrown by the engine's pipelines when a reply or a push cannot be turned into an entity.
 */
public class ImDataException extends RuntimeException {
    public ImDataException(String message) {
        super(message);
    }
}
