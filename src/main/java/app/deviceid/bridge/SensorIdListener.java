/*
 * One-shot sensor listener that hands the first reading it receives to DUHelper together with the
 * stored context, then unregisters itself from the stored SensorManager so no further events
 * arrive.
 */
package app.deviceid.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.shuzilm.core.DUHelper;

public class SensorIdListener implements SensorEventListener {
    public final DUHelper helper;
    public final Context context;
    public final SensorManager sensorManager;

    public SensorIdListener(final DUHelper paramDUHelper, final Context paramContext, final SensorManager paramSensorManager) {
        this.helper = paramDUHelper;
        this.context = paramContext;
        this.sensorManager = paramSensorManager;
    }

    @Override
    public void onAccuracyChanged(Sensor paramSensor, int paramInt) {
    }

    @Override
    public void onSensorChanged(SensorEvent paramSensorEvent) {
        try {
            // A failure in the native call is printed so that the listener still unregisters.
            DUHelper.a(context, paramSensorEvent);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // This line sits outside the try, so the listener is removed even after an
        // UnsatisfiedLinkError.
        sensorManager.unregisterListener(this);
    }
}
