/*
 * Stand-in for the YouTu liveness detector (com.tencent.youtulivecheck), not served: it reads the
 * camera stand-in's frames. A frame with a face (see WeCamera.lens) gives a frontal face in the
 * middle of the picture, all landmarks visible, whose person does the action asked (eyes, mouth,
 * head); a frame without one gives no FaceStatus. The best picture is the last face seen between
 * StartLiveCheck and EndLiveCheck.
 */
package com.tencent.youtulivecheck;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YoutuLiveCheck {
    /** One frame's face: box in preview pixels, pose in degrees, landmark visibility, actions seen. */
    public static class FaceStatus {
        public int x, y, w, h;
        public float pitch, yaw, roll;
        public float blur_score, illumination_score;
        public float[] pointsVis = new float[90];
        public int liveness_eye, liveness_mouth, liveness_head;
    }

    private int safetyLevel;
    private boolean collecting;
    private byte[] best;

    public void setSafetyLevel(int level) { safetyLevel = level; }
    public int getSafetyLevel() { return safetyLevel; }

    public void DoDetectionInit() {
        best = null;
    }

    public void StartLiveCheck() {
        collecting = true;
    }

    public void EndLiveCheck() {
        collecting = false;
    }

    public Bitmap GetResultLiveCheckImage() {
        byte[] picture = best;
        return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
    }

    public FaceStatus DoDetectionProcessWithRotation(byte[] frame, int width, int height, boolean front, int tag, float[] angle) {
        if (frame == null) {
            return null;
        }
        if (collecting) {
            best = frame;
        }
        FaceStatus status = new FaceStatus();
        status.x = width / 4;
        status.y = height / 4;
        status.w = width / 2;
        status.h = height / 2;
        java.util.Arrays.fill(status.pointsVis, 1f);
        status.liveness_eye = 1;
        status.liveness_mouth = 1;
        status.liveness_head = 1;
        return status;
    }
}
