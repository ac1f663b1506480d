/*
 * Default factory behind AppUserSdk.instanceProvider; create() builds a new AppUserSdk.
 */
package app.user;

import com.obronix.common.baselibcomponent.util.Singleton;

public final class UserSdkSingleton extends Singleton<AppUserSdk> {
    @Override public AppUserSdk create() {
       return new AppUserSdk();
    }
}
