/* Stand-in for the YouTu face library's YoutuFaceReflect (com.tencent.youtuface), not served: the closed-eyes check of a frame (0: eyes open, 1: closed); the camera stand-in's faces have their eyes open. The best picture is the face in front of the camera (WeCamera.lens) when asked. */
package com.tencent.youtuface;

public class YoutuFaceReflect {
    private static final YoutuFaceReflect INSTANCE = new YoutuFaceReflect();

    public static YoutuFaceReflect getInstance() {
        return INSTANCE;
    }

    public android.graphics.Bitmap FRGetBestImg() {
        byte[] picture = com.webank.mbank.wecamera.WeCamera.frame();
        return picture == null ? null : android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length);
    }

    public int FRPoseCheck(byte[] frame, int width, int height, int tag) {
        return frame == null ? -1 : 0;
    }

    // The camera's exposure compensation saved before the light reflection lowers it, restored after.
    private volatile int isoBackup;

    public void FRSetISObackup(int exposureCompensation) {
        isoBackup = exposureCompensation;
    }

    public float FRGetISObackup() {
        return isoBackup;
    }
}
