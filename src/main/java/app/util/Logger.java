/*
 * Four-level logging interface that takes a scope and a message; DEFAULT is an AndroidLogger that
 * sends each level to the matching android.util.Log call, using the scope as the tag.
 */
package app.util;

import android.util.Log;

import androidx.annotation.Nullable;

public interface Logger {
    void info(String scope, String message);

    void debug(String scope, String message);

    void warn(String scope, String message);

    void error(String scope, String message, @Nullable Throwable throwable);


    /**
     * A single shared instance, created when the interface is initialized.
     */
    Logger DEFAULT = new AndroidLogger();

    class AndroidLogger implements Logger {

        @Override
        public void info(String scope, String message) {
            Log.i(scope, message);
        }

        @Override
        public void debug(String scope, String message) {
            Log.d(scope, message);
        }

        @Override
        public void warn(String scope, String message) {
            Log.w(scope, message);
        }

        @Override
        public void error(String scope, String message, Throwable throwable) {
            Log.e(scope, message, throwable);
        }
    }

}
