/*
 * Turns raw accelerometer events into shake callbacks. Each event counts as accelerating when the
 * squared length of its vector exceeds the squared threshold, and it is then appended to a
 * SampleWindow. That window is a linked list of recent samples whose nodes come from, and go back
 * to, a NodePool, so steady events need no new allocations. When the window spans at least a
 * quarter second and about three quarters of its samples are accelerating, the window is emptied
 * and the callback fires. stop unregisters and empties the window.
 */
package app.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇监听
 * <p/>
 *
 */
public class ShakeDetector implements SensorEventListener {
    public interface OnShakeCallback {
        void onShake();
    }

    /**
     * The thresholds are magnitudes in m/s² of the raw accelerometer vector, which includes
     * gravity (about 9.8), so a phone lying still stays below even the lowest.
     */
    public static final int THRESHOLD_LOW = 11;

    public static final int THRESHOLD_MID = 13;

    public static final int THRESHOLD_HIGH = 15;

    public static final int DEFAULT_THRESHOLD = THRESHOLD_MID;

    public final SampleWindow window = new SampleWindow();

    public final OnShakeCallback listener;

    public SensorManager sensorManager;

    public Sensor accelerometer;

    public int threshold = DEFAULT_THRESHOLD;

    public ShakeDetector(OnShakeCallback listener) {
        this.listener = listener;
    }

    /**
     * Begins listening for shakes.
     */
    public boolean start(SensorManager sensorManager) {
        // Already started?
        if (accelerometer != null) {
            // A non-null accelerometer marks the detector as started, so a repeated call does not
            // register the listener twice.
            return true;
        }

        // With no accelerometer the method returns false and leaves sensorManager unset, so a
        // later stop does nothing.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // If this phone has an accelerometer, listen to it.
        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
        return accelerometer != null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean accelerating = exceedsThreshold(event);
        long timestamp = event.timestamp;

        window.add(timestamp, accelerating);
        if (window.isShaking()) {
            // The window is emptied before notifying so the same samples cannot trigger again on
            // the next event. Another shake needs a fresh quarter second of samples.
            window.clear();
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // no-op
    }

    /**
     * Stops listening for shakes.
     */
    public void stop() {
        if (accelerometer != null) {
            window.clear();
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager = null;
            accelerometer = null;
        }
    }

    private boolean exceedsThreshold(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Squares are compared to avoid a square root. With threshold 13 the limit is 169, and an
        // event (9, 9, 3) gives 81 + 81 + 9 = 171, so it counts as accelerating.
        return x * x + y * y + z * z > threshold * threshold;
    }

    /**
     * The new value applies from the next event on. No range is enforced.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    static class SampleWindow {
        /**
         * The spans are in nanoseconds, the unit of SensorEvent.timestamp: 0.5 s for the window
         * and 0.25 s for the minimum span.
         */
        public static final long WINDOW_NANOS = 500000000;

        public static final long MIN_SPAN_NANOS = 250000000;

        public static final int MIN_COUNT = 4;

        public final NodePool pool = new NodePool();

        public Sample head;

        public Sample tail;

        public int count;

        public int shakeCount;

        public void add(long timestamp, boolean shaking) {
            // Samples older than half a second are dropped before the new one is linked. The node
            // fields are reset because pooled nodes keep their old values.
            trimBefore(timestamp - WINDOW_NANOS);
            // Add new sample
            Sample s = pool.obtain();
            s.timestamp = timestamp;
            s.shaking = shaking;
            s.next = null;
            if (tail != null) {
                tail.next = s;
            }
            tail = s;
            if (head == null) {
                head = s;
            }
            count++;
            if (shaking) {
                shakeCount++;
            }
        }

        public void clear() {
            while (head != null) {
                Sample n = head;
                head = n.next;
                pool.recycle(n);
            }
            tail = null;
            count = 0;
            shakeCount = 0;
        }

        public boolean isShaking() {
            return head != null
                    && tail != null
                    && (tail.timestamp - head.timestamp) >= MIN_SPAN_NANOS
                    && shakeCount >= (count >> 1) + (count >> 2);
        }

        // 保持窗口大小是舒适的
        public void trimBefore(long limit) {
            // Trimming stops once count falls below MIN_COUNT, so three samples stay in the window
            // even when all are stale. The age is tested as a difference rather than a comparison.
            while (count >= MIN_COUNT
                    && head != null
                    && limit - head.timestamp > 0) {
                if (head.shaking) {
                    shakeCount--;
                }
                count--;

                Sample n = head;
                head = n.next;
                if (head == null) {
                    tail = null;
                }
                pool.recycle(n);
            }
        }

        @SuppressWarnings("unused")
        public List<Sample> toList() {
            List<Sample> list = new ArrayList<Sample>();
            for (Sample n = head; n != null; n = n.next) {
                list.add(n);
            }
            return list;
        }
    }

    static class NodePool {
        public Sample head;

        /**
         * 从头部获取或者创建新的 Node
         */
        public Sample obtain() {
            // Reuses the first free node when one exists and allocates otherwise. The returned
            // node still carries its old fields, so the caller must overwrite them.
            Sample node = head;
            if (node == null) {
                node = new Sample();
            } else {
                head = node.next;
            }
            return node;
        }

        /**
         * 回收节点。
         */
        public void recycle(Sample node) {
            // Overwriting next pushes the node onto the free list, so the node must already be
            // unlinked from the window. clear advances head before recycling for this reason.
            node.next = head;
            head = node;
        }
    }

    /**
     * 样本节点
     */
    static class Sample {
        /** 采样时间 */
        public long timestamp;

        /** 该时间是否在摇动 */
        public boolean shaking;

        /** 下一个采样 */
        public Sample next;
    }
}
