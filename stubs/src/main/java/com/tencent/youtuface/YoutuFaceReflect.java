/* Stand-in for the YouTu face library's YoutuFaceReflect (com.tencent.youtuface), not served: the closed-eyes check of a frame (0: eyes open, 1: closed); the camera stand-in's faces have their eyes open. */
package com.tencent.youtuface;

public class YoutuFaceReflect {
    private static final YoutuFaceReflect INSTANCE = new YoutuFaceReflect();

    public static YoutuFaceReflect getInstance() {
        return INSTANCE;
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
