/*
 * Routes the camera library's logging into WLogger at the matching level. Each of the five methods
 * logs the formatted message and then, as a second entry under the same tag, the stack trace of
 * the given throwable.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.util.Log;

import com.webank.normal.tools.WLogger;

import app.brilanix.log.CameraLogger;

public class WbLogAdapter extends CameraLogger.LogDelegate {
    public final FaceDetectFragment controller;

    public WbLogAdapter(FaceDetectFragment phoneController) {
        super();
        this.controller = phoneController;
    }

    @Override
    public void verbose(String tag, Throwable throwable, String msg, Object... args) {
        // msg is used as a String.format pattern, so a literal percent sign in it must be written
        // as %%, or the call throws before anything is logged.
        WLogger.v(tag, String.format(msg, args));
        WLogger.v(tag, Log.getStackTraceString(throwable));
    }

    @Override
    public void debug(String tag, Throwable throwable, String msg, Object... args) {
        WLogger.d(tag, String.format(msg, args));
        WLogger.d(tag, Log.getStackTraceString(throwable));
    }

    @Override
    public void info(String tag, Throwable throwable, String msg, Object... args) {
        WLogger.i(tag, String.format(msg, args));
        WLogger.i(tag, Log.getStackTraceString(throwable));
    }

    @Override
    public void warn(String tag, Throwable throwable, String msg, Object... args) {
        WLogger.w(tag, String.format(msg, args));
        WLogger.w(tag, Log.getStackTraceString(throwable));
    }

    @Override
    public void error(String tag, Throwable throwable, String msg, Object... args) {
        WLogger.e(tag, String.format(msg, args));
        WLogger.e(tag, Log.getStackTraceString(throwable));
    }
}
