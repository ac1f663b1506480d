/* Stand-in for the WeBank face-verify SDK's DynamicWave (com.webank.facelight.ui.component), not served: the wave played while the compare is awaited; its listener is told when the wave ends. It keeps its colour, visibility, heights and amplitude. */
package com.webank.facelight.ui.component;

import android.os.Handler;
import android.os.Looper;

public class DynamicWave {
    public interface WaveEndListener {
        void onWaveEnd();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private int color;
    private int visibility = android.view.View.GONE;
    private float initHeight;
    private float endHeight;
    private float amplitude;

    /** Plays the wave for durationMs, then tells the listener (on the main thread). */
    public void startWave(int durationMs, WaveEndListener listener) {
        main.postDelayed(listener::onWaveEnd, durationMs);
    }

    /** Plays the wave for durationMs at the given amplitude (0..1), rising from the initial to the end height. */
    public void startWave(int durationMs, float amplitude) {
        this.amplitude = amplitude;
    }

    public void setColor(int color) { this.color = color; }
    public void setVisibility(int visibility) { this.visibility = visibility; }
    public void setInitHeight(float height) { initHeight = height; }
    public void setEndHeight(float height) { endHeight = height; }
}
