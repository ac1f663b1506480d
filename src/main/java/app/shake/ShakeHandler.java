/*
 * Bridges detector callbacks to the owning LogUploadDialog: on each shake it notifies that
 * object's listener, if one is set, and then vibrates for 300 ms when a vibrator service exists.
 */
package app.shake;

/**
 * [摇一摇] 回调
 * <p>
 *
 */
public class ShakeHandler implements ShakeDetector.OnShakeCallback {
    public final LogUploadDialog manager;

    public ShakeHandler(LogUploadDialog logUploadDialog) {
        this.manager = logUploadDialog;
    }

    @Override
    public void onShake() {
        if (LogUploadDialog.getListener(manager) != null) {
            LogUploadDialog.getListener(manager).onShake();
        }

        //震动
        if (LogUploadDialog.getVibrator(manager) != null) {
            LogUploadDialog.getVibrator(manager).vibrate(300);
        }
    }
}
