/*
 * Runnable that calls requestLayout on the WeCameraView it holds, so a layout request can be
 * posted to run later.
 */
package camera.view;

import com.webank.mbank.wecamera.view.WeCameraView;

public class LayoutRequester implements Runnable {

    public final WeCameraView cameraView;

    public LayoutRequester(WeCameraView brilaNixView) {
        this.cameraView = brilaNixView;
    }

    @Override
    public void run() {
        cameraView.requestLayout();
    }

}
