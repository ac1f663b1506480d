/*
 * Stand-in for the WeBank face-verify SDK's preview face view (com.webank.facelight.ui.component),
 * not served: the size of the preview the detection works on, the beauty filter (the SDK's native
 * filter; off unless FaceVerifyConfig enables it, and here it leaves the frame as it is) and the
 * blurred last frame shown over the preview once the camera stops.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.sdk.media.camera.base.model.PreviewSize;

public class BeautyPreviewView extends FrameLayout {
    /** How much smaller the blurred picture is than the frame. */
    public static final int BLUR_SCALE = 8;

    /** The beauty filter, run in place on NV21 frames. */
    public static class BeautyProcessor {
        private int width, height;

        public void process(byte[] nv21, int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final ImageView blurView;
    private final BeautyProcessor beautyProcessor = new BeautyProcessor();
    private int previewWidth, previewHeight, rotation;
    private boolean beautyStarted;

    public BeautyPreviewView(Context context) {
        super(context);
        blurView = new ImageView(context);
        blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurView.setVisibility(View.GONE);
        addView(blurView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setPreviewSize(PreviewSize size) {
        setPreviewSize(size.width, size.height);
    }

    /** The preview's size and the rotation of its frames. */
    public void setup(PreviewSize size, int rotation) {
        setPreviewSize(size);
        this.rotation = rotation;
    }

    public void setup(int width, int height) {
        setPreviewSize(width, height);
    }

    public void startBeauty() { beautyStarted = true; }
    public BeautyProcessor getBeautyProcessor() { return beautyProcessor; }
    public void setBlurImageView(Bitmap bitmap) { blurView.setImageBitmap(bitmap); }
    public void showBlur() { blurView.setVisibility(View.VISIBLE); }
    public void showBlurImage() { showBlur(); }
    public boolean isBlurShown() { return blurView.getVisibility() == View.VISIBLE; }
    public int getPreviewWidth() { return previewWidth; }
    public int getPreviewHeight() { return previewHeight; }
    public int getFrameRotation() { return rotation; }

    /** A blurred grey picture of an NV21 frame: its brightness averaged over blocks of BLUR_SCALE pixels. */
    public static Bitmap blur(byte[] nv21, int width, int height) {
        int w = Math.max(1, width / BLUR_SCALE), h = Math.max(1, height / BLUR_SCALE);
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, n = 0;
                for (int dy = 0; dy < BLUR_SCALE && y * BLUR_SCALE + dy < height; dy++) {
                    for (int dx = 0; dx < BLUR_SCALE && x * BLUR_SCALE + dx < width; dx++) {
                        int i = (y * BLUR_SCALE + dy) * width + x * BLUR_SCALE + dx;
                        if (nv21 != null && i < nv21.length) {
                            sum += nv21[i] & 0xff;
                            n++;
                        }
                    }
                }
                int grey = n == 0 ? 0 : sum / n;
                pixels[y * w + x] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
