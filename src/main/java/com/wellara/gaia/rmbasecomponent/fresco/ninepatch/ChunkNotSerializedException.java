package com.wellara.gaia.rmbasecomponent.fresco.ninepatch;

/**
 * Represents a runtime error when the chunk needs to be serialized but it is not.
 */
public class ChunkNotSerializedException extends RuntimeException {

    /**
     * Creates a new instance of ChunkNotSerializedException.
     * This constructor uses {@link Throwable}'s default constructor.
     */
    public ChunkNotSerializedException() {
    }

    /**
     * Creates a new instance of ChunkNotSerializedException.
     *
     * @param message error message
     */
    public ChunkNotSerializedException(final String message) {
        // Thrown while the program runs when a chunk has to be in serialized form but is not, so
        // callers do not need to declare it.
        super(message);
    }

    /**
     * Creates a new instance of ChunkNotSerializedException.
     *
     * @param message error message
     * @param cause a throwable object, which is the cause of this Error
     */
    public ChunkNotSerializedException(final String message, final Throwable cause) {
        // Keeps the underlying cause so the root failure shows up in the stack trace.
        super(message, cause);
    }

    /**
     * Creates a new instance of ChunkNotSerializedException.
     *
     * @param cause a throwable object, which is the cause of this Error
     */
    public ChunkNotSerializedException(final Throwable cause) {
        // The message defaults to cause.toString() when cause is not null.
        super(cause);
    }
}
