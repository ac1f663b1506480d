/*
 * Stand-in for the WeBank camera library (com.webank.mbank.wecamera), not served and a device: the
 * front camera's picture. What is in front of the lens is set through lens(): a face's picture
 * (a JPEG), or null when no face is there.
 */
package com.webank.mbank.wecamera;

public class WeCamera {
    private static volatile byte[] face;

    /** Puts a face's picture in front of the lens (null: nobody). */
    public static void lens(byte[] picture) {
        face = picture;
    }

    /** The current preview frame's face, or null when the frame shows none. */
    public static byte[] frame() {
        return face;
    }

    /** The lens' own preview thread: hands each frame to onFrame, one every frameMs, until interrupted. */
    public static Thread preview(long frameMs, java.util.function.Consumer<byte[]> onFrame) {
        Thread preview = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                onFrame.accept(frame());
                try {
                    Thread.sleep(frameMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "wbcf-preview");
        preview.start();
        return preview;
    }
}
