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
}
