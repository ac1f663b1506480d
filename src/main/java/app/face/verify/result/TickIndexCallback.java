/*
 * Forwards each tick from the liveness SDK, with its index, duration and total, to the live
 * fragment's preview thread. getPreviewThread must return a thread for as long as ticks arrive.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.tencent.youtufacelive.listeners.TickCallback;

public class TickIndexCallback implements TickCallback {
    public final FaceLiveFragment fragment;
    public TickIndexCallback(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onTick(int index, int duration,int total) {
        FaceLiveFragment.getPreviewThread(fragment).setIndex(index, duration, total);
    }
}
