/*
 * Runnable that puts the given bitmap into the face view's blur image view and then shows the blur
 * layer. The bitmap is set first so that showBlur displays this image. Because it changes views,
 * it has to run on the main thread.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import android.graphics.Bitmap;

public class SetBlurBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final FaceRecordFragment fragment;

    public SetBlurBitmapTask(FaceRecordFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        FaceRecordFragment.getFaceView(this.fragment).setBlurImageView(this.bitmap);
        FaceRecordFragment.getFaceView(this.fragment).showBlur();
    }
}
