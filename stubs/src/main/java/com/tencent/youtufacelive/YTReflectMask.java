/*
 * Stand-in for the YouTu face-live library's reflection mask (com.tencent.youtufacelive), not served:
 * the view that lights the face with a sequence of screen colours. start() tells its state listener
 * 1 (running), shows each colour in turn for its time and tells the tick callback, then tells 2 (end);
 * b() stops the sequence (nothing shown).
 */
package com.tencent.youtufacelive;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.youtufacelive.listeners.IYTMaskStateListener;
import com.tencent.youtufacelive.listeners.TickCallback;

public class YTReflectMask extends View {
    /** The colours of the reflection, in their order. */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    private final Handler main = new Handler(Looper.getMainLooper());
    private IYTMaskStateListener stateListener;
    private TickCallback tickCallback;
    private int index = -1;

    public YTReflectMask(Context context) {
        super(context);
    }

    public void setListeners(IYTMaskStateListener stateListener, TickCallback tickCallback) {
        this.stateListener = stateListener;
        this.tickCallback = tickCallback;
    }

    /** The colour shown (-1: none). */
    public int getIndex() {
        return index;
    }

    /** Runs the sequence, each colour shown for colorMs. */
    public void start(final int colorMs) {
        main.removeCallbacksAndMessages(null);
        stateListener.onStateChanged(1);
        for (int i = 0; i <= COLORS.length; i++) {
            final int colour = i;
            main.postDelayed(() -> show(colour, colorMs), (long) i * colorMs);
        }
    }

    private void show(int colour, int colorMs) {
        if (colour == COLORS.length) {
            index = -1;
            setBackgroundColor(Color.TRANSPARENT);
            stateListener.onStateChanged(2);
            return;
        }
        index = colour;
        setBackgroundColor(COLORS[colour]);
        tickCallback.onTick(colour, colorMs, COLORS.length);
    }

    /** Stops the sequence. */
    public void b() {
        main.removeCallbacksAndMessages(null);
        index = -1;
        setBackgroundColor(Color.TRANSPARENT);
    }
}
