/*
 * Camera parameter step that sets a single focus area, taken from the head border view's focus
 * rectangle for the current activity. It only does so on cameras that support at least one focus
 * area.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.hardware.Camera;

import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.normal.tools.WLogger;

import java.util.ArrayList;
import java.util.List;

import app.brilanix.device.legacy.CameraProxy;
import app.brilanix.device.legacy.ParameterConfigurator;

public class FocusAreaConfigurator implements ParameterConfigurator {

    public final FaceDetectFragment controller;

    public FocusAreaConfigurator(FaceDetectFragment phoneController) {
        this.controller = phoneController;
    }

    @Override
    public void apply(Camera.Parameters parameters, CameraProxy cameraProxy) {
        //设置对焦区域
        if (parameters.getMaxNumFocusAreas() > 0) {
            WLogger.d(FaceDetectFragment.logTag(), "camera support set FocusAreas");
            List<Camera.Area> focusAreas = new ArrayList<>();

            focusAreas.add(new Camera.Area(
                    HeadBorderView.getFocusRect(controller.getActivity()), 900));
            parameters.setFocusAreas(focusAreas);
        }
    }
}
