/*
 * Holds a list of points and, when run, logs the running thread's name and passes the list to the
 * live fragment's setMeteringRect. The list is kept by reference, so changes made before run are
 * seen.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.normal.tools.WLogger;

import java.util.List;

public class SetMeteringRectRunnable implements Runnable {
    public final FaceLiveFragment fragment;
    public final List points;
    public SetMeteringRectRunnable(FaceLiveFragment fragment, List list) {
        this.fragment = fragment;
        this.points = list;
    }
    @Override
    public void run() {
        WLogger.e(FaceLiveFragment.logTag(),"onDrawRect setMeteringRect threadName=" + Thread.currentThread().getName());
        fragment.setMeteringRect(points);
    }
}
