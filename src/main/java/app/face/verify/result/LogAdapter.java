/*
 * Forwards the camera library's log calls to WLogger at the matching level. Each level formats the
 * message with String.format and logs it, then logs the throwable's stack trace as a second entry
 * under the same tag.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import android.util.Log;

import app.brilanix.log.CameraLogger;
import com.webank.normal.tools.WLogger;

public class LogAdapter extends CameraLogger.LogDelegate {

    public final FaceRecordFragment fragment;

    public LogAdapter(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void debug(String tag, Throwable tr, String format, Object... args) {
        // The message is formatted before logging, so the format and args must match or
        // String.format throws an IllegalFormatException. This applies to every level below.
        WLogger.d(tag, String.format(format, args));
        WLogger.d(tag, Log.getStackTraceString(tr));
    }

    @Override
    public void error(String tag, Throwable tr, String format, Object... args) {
        WLogger.e(tag, String.format(format, args));
        WLogger.e(tag, Log.getStackTraceString(tr));
    }

    @Override
    public void info(String tag, Throwable tr, String format, Object... args) {
        WLogger.i(tag, String.format(format, args));
        WLogger.i(tag, Log.getStackTraceString(tr));
    }

    @Override
    public void verbose(String tag, Throwable tr, String format, Object... args) {
        WLogger.v(tag, String.format(format, args));
        WLogger.v(tag, Log.getStackTraceString(tr));
    }

    @Override
    public void warn(String tag, Throwable tr, String format, Object... args) {
        WLogger.w(tag, String.format(format, args));
        WLogger.w(tag, Log.getStackTraceString(tr));
    }
}
