/*
 * Startup component: beforeAppCreate registers the user service with the service locator and
 * routes the imported SDK's log through an adapter. toUserService is a checked cast for untyped
 * implementations.
 */
package com.obronix.common.user;

import android.app.Application;

import com.obronix.common.user.api.UserService;
import com.tencent.mm.opensdk.utils.Log;

import app.framework.component.IKComponent;
import app.service.ServiceLocator;
import app.user.login.LoginServiceImpl;
import app.user3.UserServiceProvider;
import app.user3.WechatLogAdapter;

/**
 * The user SDK's component: registers the user service (LoginServiceImpl) in the ServiceLocator
 * and sends the WeChat SDK's log to the app log. The app's UserSDK then calls init with its user
 * model class.
 */
public class UserComponent implements IKComponent {

    @Override
    public void beforeAppCreate(Application application) {
        // Registration happens only here, so UserSDK.getUserService() finds the service only after
        // this has run.
        ServiceLocator.getInstance().registerService(UserService.class, new UserServiceProvider(new LoginServiceImpl()));
        Log.setLogImpl(new WechatLogAdapter(this));
    }

    /** The registered implementation as a UserService; fails when there is none. */
    public static UserService toUserService(Object impl) {
        // null fails too, since instanceof is false for null.
        if (!(impl instanceof UserService)) {
            throw new IllegalStateException("not a UserService: " + impl);
        }
        return (UserService) impl;
    }
}
