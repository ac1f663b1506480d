/*
 * An Rx Func1 that ignores its input string and crops the image held by the CropBaseView's
 * cropImageView. It saves the crop as a quality-90 JPEG, named after the current time, in the
 * context's cache directory, and returns whatever CropBaseView.saveCropFilePath gives for that
 * path. Anything it throws reaches the Rx chain as an error.
 */
package app.lib.core.common.user.photo.rx;

import android.graphics.Bitmap;

import com.wellara.gaia.commoncomponent.user.photo.crop.CropBaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Func1;

/**
 * Crop step of the crop screen (off the main thread): writes the part of the image inside the crop
 * frame to a JPEG in the cache folder and stores its path on the view; an image that cannot be
 * cropped or written fails the chain.
 */
public class CropImageFunc implements Func1<String, String> {

    public final CropBaseView view;

    public CropImageFunc(CropBaseView view) {
        this.view = view;
    }

    @Override
    public String call(String ignored) {
        Bitmap cropped = view.cropImageView.getCropImage();
        // A null crop fails the chain here, before any file is created.
        if (cropped == null) {
            throw new IllegalStateException("no image to crop");
        }
        File file = new File(view.getContext().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream before the path is handed on, so the whole JPEG is
        // on disk when later steps read it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The exception is wrapped as unchecked because Func1.call cannot declare checked
            // exceptions.
            throw new IllegalStateException(e);
        }
        return CropBaseView.saveCropFilePath(view, file.getAbsolutePath());
    }
}
