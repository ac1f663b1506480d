/*
 * Full-screen dialog whose content is a CropBaseView built in onCreate. Setters must run before
 * the first show, because onCreate reads the stored codes, file and callback once. resultCode goes
 * to the view's setRequestCode and requestCode to its setType. The file is decoded into the view's
 * cropImageView; a read error is printed and the view is shown without an image.
 */
package app.user.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.user.photo.callback.PhotoPickCallback;

import com.wellara.gaia.commoncomponent.user.photo.crop.CropBaseView;

/**
 * Full-screen dialog that holds the crop view for one image file: the file is shown in the crop
 * frame; confirming crops it and (for cut type 3) reports the cropped file with the result code,
 * cancelling reports null.
 */
public class CropDialog extends Dialog {

    private int resultCode;
    private int requestCode;
    private File file;
    private PhotoPickCallback callback;

    public CropDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /** The cut path type (3 reports the cropped path). */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setCallback(PhotoPickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which this method calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CropBaseView cropView = new CropBaseView(getContext());
        cropView.initViews();
        cropView.setDialog(this);
        cropView.setRequestCode(resultCode);
        cropView.setType(requestCode);
        cropView.setImgChooseFinishCallback(callback);
        // try-with-resources closes the stream whether or not decoding succeeds; BitmapFactory
        // gives null for data it cannot decode.
        try (FileInputStream in = new FileInputStream(file)) {
            cropView.cropImageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        setContentView(cropView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
