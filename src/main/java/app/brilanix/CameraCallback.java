package app.brilanix;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;
import app.brilanix.preview.PreviewFrame;
import camera.view.CameraFeature;

import com.webank.mbank.wecamera.config.CameraConfig;

/**
 * 相机状态回调，包括预览
 */
public interface CameraCallback {

    /**
     * 打开相机成功
     *
     * @param camera 相机控制类
     * @param params 参数
     * @param config 相机配置
     */
    void onCameraOpened(Camera camera, PreviewParams params, CameraConfig config);

    /**
     * Feature信息
     *
     * @param features features
     * @param config   config
     * @param bitmap   帧数据
     * @param params   params
     */
    void onCameraStarted(
            CameraFeature features,
            CameraConfig config,
            PreviewFrame bitmap,
            PreviewParams params);

    /**
     * 预览帧回调
     **/
    void onFrameAvailable(PreviewFrame frame, PreviewParams params, CameraConfig config);

    /**
     * 预览开始
     **/
    void onPreviewStarted(Camera camera);

    /**
     * 预览停止
     **/
    void onPreviewStopped(Camera camera);

    /**
     * 预览完全结束，相机已关闭
     */
    void onCameraReady();

}
