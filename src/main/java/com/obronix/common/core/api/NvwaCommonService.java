/*
 * Contract for setting up, refreshing and tearing down the common service state. Callers init it
 * with a builder, update the connection configuration, and report login and logout.
 */
package com.obronix.common.core.api;

import android.app.Application;

import androidx.annotation.NonNull;

public interface NvwaCommonService {
    void init(@NonNull Application app, NvwaConfigBuilder builder);

    void setConnRefreshConfigData(Application app, NvwaConfigBuilder builder);
    void startRefreshConfig(Application app);

    void onLogin(long uid, String session);

    void logout();
}
