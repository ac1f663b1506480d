/*
 * Front end of the camera. Public methods wrap each camera operation in a task and submit it to
 * one shared single-thread executor, so operations run one at a time, in call order, on the camera
 * thread. Task classes reach this instance's fields through the static accessors. Results come
 * back through futures (frames, pictures), through CameraCallback events in callbackRegistry, or
 * through error and auto-focus callbacks. awaitCameraConfig blocks on a latch released by the
 * camera-opened event, and cameraReady gates the preview-callback and one-shot tasks.
 * createCaptureSession and startRecording act on the calling thread instead.
 */
package app.brilanix;

import android.content.Context;
import android.text.TextUtils;

import app.brilanix.camera.Camera;
import app.brilanix.camera.CameraFactory;
import app.brilanix.camera.PreviewParams;
import app.brilanix.capture.CaptureConfig;
import app.brilanix.capture.CaptureSession;
import app.brilanix.config.CameraConfigHolder;
import app.brilanix.config.FeatureConfig;
import app.brilanix.config.ParameterUpdate;
import app.brilanix.device.legacy.ParameterConfigurator;
import app.brilanix.error.CameraErrorCallback;
import app.face.camera.core.callback.FinishCallback;
import app.brilanix.focus.AutoFocusCallback;
import app.brilanix.picture.PictureFuture;
import app.brilanix.picture.PictureResult;
import app.brilanix.picture.TakePictureParams;
import app.brilanix.preview.FrameHandler;
import app.brilanix.preview.PreviewFrame;
import app.brilanix.preview.PreviewFuture;
import app.brilanix.preview.PreviewListener;
import app.brilanix.record.CameraRecorder;
import app.brilanix.record.RecordController;
import app.brilanix.record.RecordControl;
import app.brilanix.record.RecordResult;
import app.brilanix.record.ResultHolder;
import app.sdk.media.camera.record.config.RecordConfig;
import camera.view.CameraFeature;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.error.CameraException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * WeCamera是我们相机的Facade。 所有的相机的设置，都通过这个类对外开放的接口形成。
 * 所有的操作将会被提交到相机线程执行，操作的最终结果通过{@link #addCallback(CameraCallback)}
 * 进行结果回调。
 * 操作在单线程任务队列里面串行执行。
 */
public class BrilaNix {

    public static final String TAG = "BrilaNix";

    public Context context;

    public CameraFeature cameraDelegate;

    public FeatureConfig featureConfig;

    public CameraFacing facing;

    /**
     * Set by OpenCompleteCallback on each camera-opened event; awaitCameraConfig reads it once the
     * latch opens.
     */
    public CameraConfigHolder cameraConfig;

    public CallbackRegistry callbackRegistry;

    /**
     * Static, so every BrilaNix instance shares one camera thread and one FIFO queue of tasks.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(new CameraThreadFactory());

    //预览有关参数
    public PreviewParams previewParams;

    /**
     * Null until setFrameHandler is called; the preview-callback tasks and the add and remove
     * listener methods skip it while it is null.
     */
    public FrameHandler frameHandler;

    /**
     * Records every listener added, whether or not a frame handler exists yet; it is a plain
     * ArrayList changed from callers' threads.
     */
    public List<PreviewListener> listeners;

    /**
     * Flipped by the start and stop preview-callback tasks; it makes a repeated start, or a
     * repeated stop, do nothing.
     */
    public boolean previewCallbackRunning = false;

    public ScaleType scaleType;

    public Camera camera;

    /**
     * Count 1: the first countDown releases every awaitCameraConfig waiter, and later countDowns
     * have no effect, so a second open event does not rearm it.
     */
    public CountDownLatch cameraReadyLatch = new CountDownLatch(1);

    /**
     * Volatile because isCameraReady is read from callers' threads while the camera-thread tasks
     * write it.
     */
    public volatile boolean cameraReady;

    public CaptureSession captureSession;

    public CameraRecorder recorder;

    public RecordConfig recordConfig;

    /**
     * Only stores state; no task is submitted to the camera thread here. A null listener is not
     * stored.
     */
    public BrilaNix(Context context, CameraFactory cameraFactory, CameraFeature cameraFeature,
            CameraFacing facing, FeatureConfig featureConfig,
            ScaleType scaleType, CameraCallback callback, PreviewListener listener,
            RecordConfig recordConfig) {
        this.context = context;
        this.camera = cameraFactory.get();
        this.cameraDelegate = cameraFeature;
        this.facing = facing;
        this.featureConfig = featureConfig;
        this.scaleType = scaleType;
        this.callbackRegistry = new CallbackRegistry();
        this.callbackRegistry.add(callback);
        this.listeners = new ArrayList<>();
        if (listener != null) {
            this.listeners.add(listener);
        }
        this.recordConfig = recordConfig;
        addCallback(new OpenCompleteCallback(this));
    }

    /**
     * These static getters and setters let the task classes reach this instance's fields; each
     * setter returns the value it stored.
     */
    public static CameraConfigHolder setCameraConfig(BrilaNix brilaNix, CameraConfigHolder config) {
        brilaNix.cameraConfig = config;
        return config;
    }

    public static ScaleType getScaleType(BrilaNix brilaNix) {
        return brilaNix.scaleType;
    }

    public static FrameHandler getFrameHandler(BrilaNix brilaNix) {
        return brilaNix.frameHandler;
    }

    public static List getListeners(BrilaNix brilaNix) {
        return brilaNix.listeners;
    }

    public static boolean isPreviewCallbackRunning(BrilaNix brilaNix) {
        return brilaNix.previewCallbackRunning;
    }

    public static CaptureSession getCaptureSession(BrilaNix brilaNix) {
        return brilaNix.captureSession;
    }

    public static Camera getCamera(BrilaNix brilaNix) {
        return brilaNix.camera;
    }

    public static PreviewParams getPreviewParams(BrilaNix brilaNix) {
        return brilaNix.previewParams;
    }

    public static CallbackRegistry getCallbackRegistry(BrilaNix brilaNix) {
        return brilaNix.callbackRegistry;
    }

    public static CameraFacing getFacing(BrilaNix brilaNix) {
        return brilaNix.facing;
    }

    public static FeatureConfig getFeatureConfig(BrilaNix brilaNix) {
        return brilaNix.featureConfig;
    }

    public static Context getContext(BrilaNix brilaNix) {
        return brilaNix.context;
    }

    public static CameraFeature getCameraFeature(BrilaNix brilaNix) {
        return brilaNix.cameraDelegate;
    }

    public static CountDownLatch getCameraReadyLatch(BrilaNix brilaNix) {
        return brilaNix.cameraReadyLatch;
    }

    public static boolean setCameraReady(BrilaNix brilaNix, boolean ready) {
        brilaNix.cameraReady = ready;
        return ready;
    }

    public static FrameHandler setFrameHandler(BrilaNix brilaNix, FrameHandler handler) {
        brilaNix.frameHandler = handler;
        return handler;
    }

    public static boolean setPreviewCallbackRunning(BrilaNix brilaNix, boolean running) {
        brilaNix.previewCallbackRunning = running;
        return running;
    }

    public static CaptureSession setCaptureSession(BrilaNix brilaNix, CaptureSession session) {
        brilaNix.captureSession = session;
        return session;
    }

    public static PreviewParams setPreviewParams(BrilaNix brilaNix, PreviewParams params) {
        brilaNix.previewParams = params;
        return params;
    }

    /**
     * Goes through BrilaNixBuilder with only the facing and the preview view set; every other
     * setting is the builder's default.
     */
    public static BrilaNix create(Context context, CameraFacing cameraFacing,
            CameraFeature cameraFeature) {
        return new BrilaNixBuilder(context)
                .setFacing(cameraFacing)
                .setCameraFeature(cameraFeature)
                .build();
    }

    /**
     * 一次性预览回调
     */
    public PreviewFuture oneShotPreview() {
        // The FutureTask runs on the camera thread, and the PreviewFuture wraps it so the caller
        // can wait for the frame. The frame is null if the camera is not ready.
        PreviewFuture previewFuture = new PreviewFuture();
        FutureTask<PreviewFrame> task = new FutureTask<>(new OneShotPreviewTask(this));
        executor.submit(task);
        return previewFuture.setTask(task);
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        executor.submit(new StartPreviewTask(this));
    }

    /**
     * 开始普通预览回调，多次调用不会好多次回调
     */
    public void startPreviewCallback() {
        executor.submit(new StartPreviewCallbackTask(this));
    }

    /**
     * 关闭所有预览，并且停止相机
     */
    public void stopCamera() {
        // Queued before StopCameraTask, so the frame handler is stopped while cameraReady is still
        // true; after the camera task clears it, the stop task would skip.
        stopPreviewCallback();
        executor.submit(new StopCameraTask(this));
    }

    /**
     * 关闭普通预览回调
     */
    public void stopPreviewCallback() {
        executor.submit(new StopPreviewCallbackTask(this));
    }

    /**
     * 拍照
     *
     * @return 返回拍照结果
     */
    public PictureFuture takePicture() {
        // A null parameter becomes a default TakePictureParams in takePictureWithParams.
        return takePictureWithParams(null);
    }

    /**
     * 添加相机状态回调
     *
     * @param callback 回调
     * @return 这个相机自身
     */
    public BrilaNix addCallback(CameraCallback callback) {
        callbackRegistry.add(callback);
        return this;
    }

    /**
     * 移除相机状态回调
     *
     * @param callback 回调
     * @return 这个相机自身
     */
    public BrilaNix removeCallback(CameraCallback callback) {
        callbackRegistry.remove(callback);
        return this;
    }

    /**
     * 添加预览回调
     *
     * @param listener 回调
     */
    public BrilaNix addListener(PreviewListener listener) {
        if (listener != null) {
            listeners.add(listener);
            // An existing frame handler gets the listener at once; otherwise the listener is only
            // recorded in listeners.
            if (frameHandler != null) {
                frameHandler.addListener(listener);
            }
        }
        return this;
    }

    /**
     * 移除预览回调
     *
     * @param listener 回调
     */
    public BrilaNix removeListener(PreviewListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            if (frameHandler != null) {
                frameHandler.removeListener(listener);
            }
        }
        return this;
    }

    /**
     * 在相机线程执行任务
     */
    public BrilaNix post(Runnable runnable) {
        // A null runnable is ignored rather than submitted.
        if (runnable == null) {
            return this;
        }
        executor.submit(runnable);
        return this;
    }

    /**
     * 开始自动对焦，结果异步回调。
     */
    public void autoFocus(AutoFocusCallback autoFocusCallback) {
        // Returns at once; the result reaches the callback later, on the main thread, through
        // AutoFocusResultTask.
        executor.submit(new AutoFocusTask(this, autoFocusCallback));
    }

    /**
     * {@link Camera#zoom(float)}
     */
    public void zoom(float zoom) {
        // After zooming, the task re-sends the camera-opened event with a rebuilt config.
        executor.submit(new ZoomTask(this, zoom));
    }

    /**
     * 更新相机参数
     */
    public void updateParameter(ParameterUpdate update) {
        // The task rebuilds the config from the update and re-sends the camera-opened event with
        // it.
        executor.submit(new UpdateParameterTask(this, update));
    }

    /**
     * 拍照，自定义参数
     *
     * @return 返回拍照结果
     */
    public PictureFuture takePictureWithParams(TakePictureParams takePictureParams) {
        takePictureParams =
                takePictureParams == null ? new TakePictureParams() : takePictureParams;

        PictureFuture future = new PictureFuture();
        // Wrapped like the one-shot preview: the camera thread runs the task, and PictureFuture
        // lets the caller wait for the result.
        FutureTask<PictureResult> takePictureTask =
                new FutureTask<>(new TakePictureTask(this, takePictureParams));
        executor.submit(takePictureTask);
        return future.setTask(takePictureTask);
    }

    /**
     * 阻塞请求当前相机配置
     */
    public CameraConfigHolder awaitCameraConfig() {
        try {
            // Blocks until the first camera-opened event. An interrupt ends the wait early, and
            // the method then returns whatever cameraConfig holds, which may be null.
            cameraReadyLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return cameraConfig;
    }

    /**
     * 创建capture session
     */
    public CaptureSession createCaptureSession(CaptureConfig config) {
        // Runs on the calling thread, not the camera queue. The new session replaces the stored
        // one, which StopCameraTask later releases.
        captureSession = camera.newCaptureSession();
        captureSession.setConfig(config);
        return captureSession.build();
    }

    /**
     * 录制
     *
     * @param recordConfig 录制参数
     * @param filePath 文件路径
     */
    public RecordControl startRecording(RecordConfig recordConfig, String filePath) {
        // Throws unless some path is given: the filePath argument, the passed config's path, or
        // the stored config's path. For example, a null filePath, a null recordConfig and a stored
        // config without a path all together throw.
        if (TextUtils.isEmpty(filePath) && (recordConfig == null
                || TextUtils.isEmpty(recordConfig.getFilePath())) && (this.recordConfig == null
                || TextUtils.isEmpty(this.recordConfig.getFilePath()))) {
            throw new IllegalArgumentException("you must config record store path");
        }

        RecordConfig config;
        // Order of choice: the argument, then the stored config, then a fresh default. filePath is
        // passed to the recorder alongside the chosen config.
        if (recordConfig != null) {
            config = recordConfig;
        } else if (this.recordConfig != null) {
            config = this.recordConfig;
        } else {
            config = new RecordConfig();
        }

        // The recorder is created and started on the caller's thread; the controller is given the
        // shared camera executor together with the recorder and the result holder.
        recorder = camera.newRecorder();
        ResultHolder<RecordResult> resultResultHolder =
                recorder.startRecording(config, filePath);

        return new RecordController(resultResultHolder, recorder, executor);
    }

    /**
     * 录制，路径片段以文件分隔符拼接
     */
    public RecordControl startRecording(String... pathPieces) {
        String filePath = null;
        // The pieces are joined with the platform separator, so ("a", "b", "c.mp4") gives
        // "a/b/c.mp4" on Android. No pieces leaves filePath null, so a config path is then
        // required.
        if (pathPieces != null && pathPieces.length > 0) {
            filePath = TextUtils.join(File.separator, pathPieces);
        }
        return startRecording(null, filePath);
    }

    public boolean isCameraReady() {
        return cameraReady;
    }

    /** Told on the camera thread when the camera fails. */
    public final List<CameraErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Null is ignored. The copy-on-write list lets notifyError iterate while other threads add
     * callbacks.
     */
    public BrilaNix addErrorCallback(CameraErrorCallback callback) {
        if (callback != null) {
            errorCallbacks.add(callback);
        }
        return this;
    }

    /**
     * Calls each callback in order of addition, on the calling thread; an exception thrown by one
     * stops the rest.
     */
    public static void notifyError(BrilaNix brilaNix, CameraException error) {
        for (CameraErrorCallback callback : brilaNix.errorCallbacks) {
            callback.onError(error);
        }
    }

    /** Adds a change of the camera's parameters, applied each time the camera is configured. */
    public BrilaNix addConfigurator(ParameterConfigurator configurator) {
        featureConfig.addConfigurator(configurator);
        return this;
    }

    /** Applies a change of the parameters once to the opened camera, on the camera thread. */
    public void configure(ParameterConfigurator configurator) {
        // Queued behind any earlier tasks, so it sees the camera as those tasks left it.
        executor.submit(() -> camera.configure(configurator));
    }

    /**
     * Starts the camera's preview on this preview view (null: the view it has), with the preview
     * callback; then tells the callback, on the main thread.
     */
    public void startPreview(CameraFeature view, FinishCallback callback) {
        // A non-null view replaces cameraDelegate before any task is queued.
        if (view != null) {
            cameraDelegate = view;
        }
        startPreview();
        startPreviewCallback();
        if (callback != null) {
            // The finish notice is queued behind the preview and preview-callback tasks, so it is
            // posted to the main looper only after both have run on the camera thread.
            executor.submit(() -> new android.os.Handler(android.os.Looper.getMainLooper()).post(callback::onFinish));
        }
    }
}
