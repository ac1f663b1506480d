/*
 * Shared defaults: a timeout of 60 * 1000 (60000) and a limit of 20.
 */
package app.net.http2;

public class NetworkConstants {
    public static final int DEFAULT_TIMEOUT = 60 * 1000;
    public static final int DEFAULT_LIMIT = 20;
}
