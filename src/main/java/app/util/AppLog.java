/*
 * Sends scoped log messages at four levels to the logger returned by
 * ConnectionManager.getSecurityConfig(), which is fetched again on every call; the variants that
 * take an explicit Logger discard their arguments.
 */
package app.util;

import app.connection.ConnectionManager;

import androidx.annotation.Nullable;

public final class AppLog {
    public static void info(String scope, String message) {
        ConnectionManager.getSecurityConfig().info(scope, message);
    }

    public static void debug(String scope, String message) {
        ConnectionManager.getSecurityConfig().debug(scope, message);
    }

    public static void warn(String scope, String message) {
        ConnectionManager.getSecurityConfig().warn(scope, message);
    }

    /**
     * The throwable may be null and is passed unchanged to the configured logger's error method.
     */
    public static void error(String scope, String message, @Nullable Throwable throwable) {
        ConnectionManager.getSecurityConfig().error(scope, message, throwable);
    }

    public static void logInfo(Logger logger, String scope, String message) {
        // no-op
    }

    public static void logDebug(Logger logger, String scope, String message) {
        // no-op
    }

    public static void logWarn(Logger logger, String scope, String message) {
        // no-op
    }

    public static void logError(Logger logger, String scope, String message, Throwable throwable) {
        // no-op
    }
}
