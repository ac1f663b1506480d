/*
 * Runnable that gives the detect fragment's controller a blurred bitmap and then tells it to show
 * the blur image. The order means the image is set before it is shown. The bitmap is kept exactly
 * as it was passed in.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.graphics.Bitmap;

public class BlurImageTask implements Runnable {
    public final FaceDetectFragment controller;
    public final Bitmap blurBitmap;

    public BlurImageTask(FaceDetectFragment phoneController, Bitmap blurImage) {
        this.controller = phoneController;
        this.blurBitmap = blurImage;
    }

    @Override
    public void run() {
        FaceDetectFragment.getController(this.controller)
            .setBlurImageView(
                blurBitmap);
        FaceDetectFragment.getController(this.controller)
            .showBlurImage();
    }
}
