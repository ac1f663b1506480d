/*
 * Adapts the WeChat SDK's ILog interface to the app's logging. Debug, error, info and warning
 * messages go to the matching Logger method with an empty argument array, and only verbose
 * messages bypass Logger for android.util.Log.v. The tag and message pass through unchanged.
 */
package app.user3;

import android.util.Log;

import com.obronix.common.user.UserComponent;
import com.tencent.mm.opensdk.utils.ILog;

import app.log.Logger;

public class WechatLogAdapter implements ILog {
    public final UserComponent component;

    public WechatLogAdapter(UserComponent component) {
        this.component = component;
    }

    @Override
    public void d(String tag, String message) {
        Logger.debugAlias(tag, message, new Object[0]);
    }

    @Override
    public void e(String tag, String message) {
        Logger.errorAlias(tag, message, new Object[0]);
    }

    @Override
    public void i(String tag, String message) {
        Logger.infoWithTag(tag, message, new Object[0]);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Logger.warnWithTag(tag, message, new Object[0]);
    }
}
