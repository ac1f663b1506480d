/*
 * Receives camera-parameter callbacks from the preview handler thread for the live fragment. When
 * no face is found it only logs. When metering values arrive it logs the calling thread's name and
 * passes the face rectangle to updateMeteringArea; the lux, cct and maxLum values are not used
 * here.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import android.graphics.Rect;

import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.webank.normal.tools.WLogger;

public class CameraParamListener implements YTPreviewHandlerThread.ISetCameraParameterListener {
    public final FaceLiveFragment fragment;
    public CameraParamListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoFace() {
        WLogger.e(FaceLiveFragment.logTag(),"onDrawRect no face ,threadName=" + Thread.currentThread().getName());
    }

    @Override
    public void onSetMeteringAreas(Rect rect, float lux, float cct, float maxLum) {
        WLogger.e(FaceLiveFragment.logTag(),"onDrawRect threadName=" + Thread.currentThread().getName());
        FaceLiveFragment.updateMeteringArea(fragment, rect);
    }
}
