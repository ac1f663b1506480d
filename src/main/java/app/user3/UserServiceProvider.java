/*
 * Provider that passes the wrapped UserService to UserComponent.toUserService on each getImpl call
 * and returns that same instance.
 */
package app.user3;

import com.obronix.common.user.UserComponent;
import com.obronix.common.user.api.UserService;

import app.framework.provider.IKProvider;

public final class UserServiceProvider implements IKProvider {
    private final UserService userService;

    public UserServiceProvider(UserService userService) {
        this.userService = userService;
    }

    @Override
    public final Object getImpl() {
        UserService service = userService;
        UserComponent.toUserService(service);
        return service;
    }
}
