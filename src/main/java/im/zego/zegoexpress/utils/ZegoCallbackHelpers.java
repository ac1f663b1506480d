/*
 * Calls handler interfaces through cached java.lang.reflect.Method objects, so callers can pass
 * handlers typed only as Object. The static initializer resolves four lookups once. The rest
 * resolve lazily on first use and are stored in public static fields that later calls reuse.
 * Lookup and invocation failures are caught and discarded. If an eager lookup fails, its caller
 * returns without invoking; if a lazy lookup fails, it is retried on the next call. Exceptions
 * thrown by the handler itself arrive as InvocationTargetException and are swallowed as well, so
 * callers never see them.
 */
package im.zego.zegoexpress.utils;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ZegoCallbackHelpers {

    public static final String TAG = "ZegoCallbackHelpers";

    /**
     * One shared instance is reused by every traffic-control call: its fields are overwritten
     * before each invocation, so a handler that keeps the reference sees the values from the
     * latest call.
     */
    public static ZegoTrafficControlInfo trafficControlInfo = new ZegoTrafficControlInfo();

    /**
     * These are cached reflective handles: null means not yet resolved or lookup failed, and each
     * call method checks for null before using its handle.
     */
    public static Method zegoMediaPlayerVideoHandlerOnVideoFrameMethod = null;
    public static Method CustomVideoCaptureOnStartMethod = null;
    public static Method CustomVideoCaptureOnStopMethod = null;
    public static Method CustomVideoRenderOnCapturedVideoFrameRawDataMethod = null;
    public static Method CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = null;
    public static Method CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = null;
    public static Method OnPlayerVideoSizeChangedMethod = null;
    public static Method OnPublishVideoSizeChangedMethod = null;
    public static Method OnPlayerRenderVideoFirstFrameMethod = null;
    public static Method OnPlayerRecvVideoFirstFrameMethod = null;
    public static Method OnRemoteCameraStateUpdateMethod = null;
    public static Method CustomVideoCapturOnEncodedDataTrafficControl = null;
    public static Method OnPublisherCapturedVideoFirstFrameMethod = null;

    static {
        // Runs once when the class is initialised; the call methods for these four handles depend
        // on it and never retry the lookup themselves.
        initVideoFrameMethod();
        initCaptureVideoFrameRawDataMethod();
        initCustomVideoRenderRemoteFrameDataMethod();
        initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod();
    }


    public static void initVideoFrameMethod() {
        try {
            // The interface is loaded by name, so a missing class only leaves the field null
            // through the catch below.
            Class IZegoMediaPlayerVideoHandlerClass = Class.forName("im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler");
            // getDeclaredMethod needs the exact parameter types in order; if the interface
            // signature differs, NoSuchMethodException leaves the field null and no frames are
            // delivered.
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod = IZegoMediaPlayerVideoHandlerClass.getDeclaredMethod("onVideoFrame", ZegoMediaPlayer.class, ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class);
            // Turns off Java access checks on this Method, so invoke cannot fail with
            // IllegalAccessException for access reasons.
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }

    }

    public static void initCaptureVideoFrameRawDataMethod() {
        try {
            Class IZegoCustomVideoRenderHandlerClass = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler");
            // Captured-frame rendering takes five parameters: plane buffers, their lengths, frame
            // parameters, flip mode and publish channel.
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod = IZegoCustomVideoRenderHandlerClass.getDeclaredMethod("onCapturedVideoFrameRawData", ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, ZegoVideoFlipMode.class, ZegoPublishChannel.class);
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
    }

    public static void initCustomVideoRenderRemoteFrameDataMethod() {
        try {
            Class IZegoCustomVideoRenderHandlerClass = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler");
            // Uses the same interface as the captured-frame lookup, but this method ends with a
            // stream ID String instead of flip mode and channel.
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = IZegoCustomVideoRenderHandlerClass.getDeclaredMethod("onRemoteVideoFrameRawData", ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, String.class);
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
    }

    public static void initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod() {
        try {
            Class IZegoCustomVideoRenderHandlerClass = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler");
            // Encoded frames use a single ByteBuffer, a primitive int length and a primitive long
            // timestamp, so int.class and long.class are needed here; boxed Integer.class or
            // Long.class would not match.
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = IZegoCustomVideoRenderHandlerClass.getDeclaredMethod("onRemoteVideoFrameEncodedData", ByteBuffer.class, int.class, ZegoVideoEncodedFrameParam.class, long.class, String.class);
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
    }

    public static void callCustomVideoCaptureOnEncodedDataTrafficControlMethod(Object handler, int width, int height, int fps, int bitrate, ZegoPublishChannel channel) {
        try {
            // Resolved lazily on the first call; if resolution throws, the field stays null and
            // the next call tries again.
            if (CustomVideoCapturOnEncodedDataTrafficControl == null) {
                Class IZegoCustomVideoCaptureHandlerClass = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler");
                CustomVideoCapturOnEncodedDataTrafficControl = IZegoCustomVideoCaptureHandlerClass.getDeclaredMethod("onEncodedDataTrafficControl", ZegoTrafficControlInfo.class, ZegoPublishChannel.class);
                CustomVideoCapturOnEncodedDataTrafficControl.setAccessible(true);
            }

            // Values are written onto the shared instance just before invocation; for example,
            // width 1280, height 720, fps 15 and bitrate 1200 reach the handler as those same
            // fields.
            trafficControlInfo.bitrate = bitrate;
            trafficControlInfo.fps = fps;
            trafficControlInfo.height = height;
            trafficControlInfo.width = width;

            // invoke receives the ZegoTrafficControlInfo object rather than the four ints, which
            // matches the two-parameter signature looked up above.
            CustomVideoCapturOnEncodedDataTrafficControl.invoke(handler, trafficControlInfo, channel);

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
        }
    }

    public static void callCustomVideoCaptureOnStartMethod(Object handler, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCaptureOnStartMethod == null) {
                Class IZegoCustomVideoCaptureHandlerClass = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler");
                CustomVideoCaptureOnStartMethod = IZegoCustomVideoCaptureHandlerClass.getDeclaredMethod("onStart", ZegoPublishChannel.class);
                CustomVideoCaptureOnStartMethod.setAccessible(true);
            }
            // handler must implement the capture handler interface; invoking on an object of
            // another type throws IllegalArgumentException, which this catch does not include.
            CustomVideoCaptureOnStartMethod.invoke(handler, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
        }
    }

    public static void callCustomVideoCaptureOnStopMethod(Object handler, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCaptureOnStopMethod == null) {
                Class IZegoCustomVideoCaptureHandlerClass = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler");
                CustomVideoCaptureOnStopMethod = IZegoCustomVideoCaptureHandlerClass.getDeclaredMethod("onStop", ZegoPublishChannel.class);
                CustomVideoCaptureOnStopMethod.setAccessible(true);
            }
            // Follows the same lazy lookup on the same interface as the start call; only the
            // method name differs.
            CustomVideoCaptureOnStopMethod.invoke(handler, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
        }
    }

    public static void callMediaVideoFrameMethod(Object handler, ZegoMediaPlayer mediaPlayer, ByteBuffer[] bufferArray, int[] arrays, ZegoVideoFrameParam param) {
        try {
            // Depends on the static initializer; if that lookup failed, frames are dropped without
            // any signal.
            if (zegoMediaPlayerVideoHandlerOnVideoFrameMethod == null) {
                return;
            }

            // The player is passed first so the handler can tell which media player produced the
            // frame.
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod.invoke(handler, mediaPlayer, bufferArray, arrays, param);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(Object handler, ByteBuffer[] bufferArray, int[] arrays, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, ZegoPublishChannel channel) {
        try {
            if (CustomVideoRenderOnCapturedVideoFrameRawDataMethod == null) {
                return;
            }

            // The argument order must match the looked-up parameter order; invoke checks the types
            // but cannot detect two swapped arguments of the same type.
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod.invoke(handler, bufferArray, arrays, param, flipMode, channel);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(Object handler, ByteBuffer[] bufferArray, int[] arrays, ZegoVideoFrameParam param, String streamID) {
        try {
            if (CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod == null) {
                return;
            }

            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.invoke(handler, bufferArray, arrays, param, streamID);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(Object handler, ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond, String streamID) {
        try {
            if (CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod == null) {
                return;
            }

            // dataLength and referenceTimeMillisecond are autoboxed for invoke and unboxed back to
            // the primitive int and long parameters.
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod.invoke(handler, data, dataLength, param, referenceTimeMillisecond, streamID);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnRemoteCameraStateUpdateMethod(Object handler, String streamID, ZegoRemoteDeviceState status) {
        try {
            if (OnRemoteCameraStateUpdateMethod == null) {
                // Parameter types are built as an array for the getDeclaredMethod varargs; the
                // order String then ZegoRemoteDeviceState must match the declaration.
                Class<?>[] cs = new Class[2];
                cs[0] = String.class;
                cs[1] = ZegoRemoteDeviceState.class;
                // IZegoEventHandler is referenced by class literal, so unlike the capture handlers
                // no ClassNotFoundException can arise here.
                OnRemoteCameraStateUpdateMethod = IZegoEventHandler.class.getDeclaredMethod("onRemoteCameraStateUpdate", cs);
                OnRemoteCameraStateUpdateMethod.setAccessible(true);
            }
            OnRemoteCameraStateUpdateMethod.invoke(handler, streamID, status);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerRecvVideoFirstFrameMethod(Object handler, String streamID) {
        try {
            if (OnPlayerRecvVideoFirstFrameMethod == null) {
                Class<?>[] cs = new Class[1];
                cs[0] = String.class;
                // getDeclaredMethod finds only methods declared on IZegoEventHandler itself and
                // does not search its superinterfaces.
                OnPlayerRecvVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerRecvVideoFirstFrame", cs);
                OnPlayerRecvVideoFirstFrameMethod.setAccessible(true);
            }
            OnPlayerRecvVideoFirstFrameMethod.invoke(handler, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerRenderVideoFirstFrameMethod(Object handler, String streamID) {
        try {
            if (OnPlayerRenderVideoFirstFrameMethod == null) {
                Class<?>[] cs = new Class[1];
                cs[0] = String.class;
                OnPlayerRenderVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerRenderVideoFirstFrame", cs);
                OnPlayerRenderVideoFirstFrameMethod.setAccessible(true);
            }
            OnPlayerRenderVideoFirstFrameMethod.invoke(handler, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPublisherCapturedVideoFirstFrameMethod(Object handler, ZegoPublishChannel channel) {
        try {
            if (OnPublisherCapturedVideoFirstFrameMethod == null) {
                Class<?>[] cs = new Class[1];
                cs[0] = ZegoPublishChannel.class;
                OnPublisherCapturedVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPublisherCapturedVideoFirstFrame", cs);
                OnPublisherCapturedVideoFirstFrameMethod.setAccessible(true);
            }
            OnPublisherCapturedVideoFirstFrameMethod.invoke(handler, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerVideoSizeChangedMethod(Object handler, String streamID, int width, int height) {
        try {
            if (OnPlayerVideoSizeChangedMethod == null) {
                Class<?>[] cs = new Class[3];
                cs[0] = String.class;
                // Integer.TYPE is int.class, so the lookup matches primitive int parameters;
                // Integer.class would not match and the handle would stay null.
                cs[1] = Integer.TYPE;
                cs[2] = Integer.TYPE;

                OnPlayerVideoSizeChangedMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerVideoSizeChanged", cs);
                OnPlayerVideoSizeChangedMethod.setAccessible(true);
            }
            // width and height are boxed to Integer for invoke and unboxed back to int when the
            // handler runs.
            OnPlayerVideoSizeChangedMethod.invoke(handler, streamID, width, height);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPublisherVideoSizeChangedMethod(Object handler, int width, int height, ZegoPublishChannel channel) {
        try {
            if (OnPublishVideoSizeChangedMethod == null) {
                Class<?>[] cs = new Class[3];
                cs[0] = Integer.TYPE;
                cs[1] = Integer.TYPE;
                cs[2] = ZegoPublishChannel.class;

                // The cached field is named OnPublishVideoSizeChangedMethod, but the method it
                // holds is onPublisherVideoSizeChanged.
                OnPublishVideoSizeChangedMethod = IZegoEventHandler.class.getDeclaredMethod("onPublisherVideoSizeChanged", cs);
                OnPublishVideoSizeChangedMethod.setAccessible(true);
            }
            // The argument order here is width, height, channel, unlike the player variant, which
            // starts with the stream ID.
            OnPublishVideoSizeChangedMethod.invoke(handler, width, height, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

}
