/*
 * Checked exception for the connection layer. The nested subclass lets a caller catch the
 * no-address case apart from other failures, while a catch of the parent still takes both.
 */
package com.wellara.conn.core;

/**
 * Failure of the long connection (no channel, every address failed, ...).
 */
public class InkeConnException extends Exception {

    public InkeConnException(String message) {
        super(message);
    }

    /**
     * No valid server address is known.
     */
    public static class InvalidConnAddressException extends InkeConnException {
        public InvalidConnAddressException(String message) {
            super(message);
        }
    }
}
