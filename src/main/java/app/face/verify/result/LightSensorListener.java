/*
 * Listens to the light sensor for the live fragment and stores the latest reading through
 * setLightValue, as a whole-number lux string. Events that are null, have no sensor, or come from
 * a sensor other than TYPE_LIGHT are dropped before any value is read. Accuracy changes are
 * ignored.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.webank.normal.tools.WLogger;

public class LightSensorListener implements SensorEventListener {
    public final FaceLiveFragment fragment;
    public LightSensorListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            WLogger.e(FaceLiveFragment.logTag(), "light event is null");
            return;
        }

        if (event.sensor == null) {
            WLogger.e(FaceLiveFragment.logTag(), "light event.sensor is null");
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_LIGHT) {
            return;
        }
        WLogger.d(FaceLiveFragment.logTag(), "获取光线强度");
        float allValues = event.values[0];
        WLogger.d(FaceLiveFragment.logTag(), "lux=" + allValues);
        // values[0]是光强值
        float value;
        // 超过十万当做十万来处理
        if (allValues > 100000) {
            value = 100000;
        }else {
            value = allValues;
        }
        // The int cast drops the fraction, so 356.8 lux is stored as "356", and 250000 is first
        // capped to 100000, giving "100000".
        FaceLiveFragment.setLightValue(fragment, String.valueOf((int)value));
    }
}
