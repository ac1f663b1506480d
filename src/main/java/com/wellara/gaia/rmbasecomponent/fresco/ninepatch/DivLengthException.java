package com.wellara.gaia.rmbasecomponent.fresco.ninepatch;

/**
 * Represents a runtime error about the length of the divisions in a chunk.
 */
public class DivLengthException extends RuntimeException {

    /**
     * Creates a new instance of DivLengthException.
     * This constructor uses {@link Throwable}'s default constructor.
     */
    public DivLengthException() {
    }

    /**
     * Creates a new instance of DivLengthException.
     *
     * @param message error message
     */
    public DivLengthException(final String message) {
        // An unchecked error that reports a division length in a chunk which is not valid.
        super(message);
    }

    /**
     * Creates a new instance of DivLengthException.
     *
     * @param message error message
     * @param cause a throwable object, which is the cause of this Error
     */
    public DivLengthException(final String message, final Throwable cause) {
        // Wraps the failure that led to the bad division length together with a message.
        super(message, cause);
    }

    /**
     * Creates a new instance of DivLengthException.
     *
     * @param cause a throwable object, which is the cause of this Error
     */
    public DivLengthException(final Throwable cause) {
        // With only a cause given, the message is taken from the cause.
        super(cause);
    }
}
