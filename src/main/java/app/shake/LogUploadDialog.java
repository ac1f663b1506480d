/*
 * Turns a phone shake into a listener call plus a short vibration. The constructor fetches the
 * sensor and vibrator services and builds a ShakeDetector whose callback is a ShakeHandler holding
 * this object, so each detected shake reaches the listener and then the vibrator through the
 * static getters. start and stop switch accelerometer listening on and off.
 */
package app.shake;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * 摇一摇 弹窗管理
 * <p>
 *
 */
public class LogUploadDialog {

    public SensorManager sensorManager = null;
    public ShakeDetector detector;
    public UploadStateListener listener = null;
    public final Vibrator vibrator;

    public LogUploadDialog(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // 震动
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        detector = new ShakeDetector(new ShakeHandler(this));
    }

    public void setOnShakeListener(UploadStateListener listener) {
        this.listener = listener;
    }

    public static Vibrator getVibrator(LogUploadDialog dialog) {
        return dialog.vibrator;
    }

    public static UploadStateListener getListener(LogUploadDialog dialog) {
        return dialog.listener;
    }

    public void stop() {
        detector.stop();
    }

    public void start() {
        // Without a sensor service nothing is registered. A second call is harmless because the
        // detector returns early once it is started.
        if (sensorManager != null) detector.start(sensorManager);
    }

    public interface UploadStateListener {
        // 手机摇动
        void onShake();
    }
}
