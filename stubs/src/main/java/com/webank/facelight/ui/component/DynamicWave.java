/* Stand-in for the WeBank face-verify SDK's DynamicWave (com.webank.facelight.ui.component), not served: the wave played while the compare is awaited; its listener is told when the wave ends. */
package com.webank.facelight.ui.component;

import android.os.Handler;
import android.os.Looper;

public class DynamicWave {
    public interface WaveEndListener {
        void onWaveEnd();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Plays the wave for durationMs, then tells the listener (on the main thread). */
    public void startWave(int durationMs, WaveEndListener listener) {
        main.postDelayed(listener::onWaveEnd, durationMs);
    }
}
