/*
 * Crop content view placed inside a dialog. It inflates the crop layout into itself and routes
 * button clicks. Left and right redraw the CropImageView, and confirm runs an Rx chain that maps
 * through CropImageFunc on an IO thread and then runs FinishCropAction on the main thread. Cancel
 * dismisses the dialog and reports a null path. Callers set the dialog, callback, request code and
 * type through setters after initViews. The static saveCropFilePath and notifyCropFinished let
 * outside code store the saved path and trigger finishWithResult.
 */
package com.wellara.gaia.commoncomponent.user.photo.crop;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellara.gaia.commoncomponent.R;
import com.quavatro.ingkee.network.http.DefaultSubscriber;

import app.user.photo.callback.PhotoPickCallback;
import app.lib.core.common.user.photo.rx.CropImageFunc;
import app.lib.core.common.user.photo.rx.FinishCropAction;
import app.user.photo.DialogStack;
import app.image2.DensityUtil;
import app.util3.AppEnv;

import rx.Observable;

public class CropBaseView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = "CropBaseView";
    /**
     * Size scales for setCropImageSizeScale; setType(3) applies CROP_SCALE_ONE.
     */
    public static final float CROP_SCALE_MEDIUM = 0.66f;
    public static final float CROP_SCALE_SMALL = 0.625f;
    public static final float CROP_SCALE_LARGE = 1.16f;
    public static final float CROP_SCALE_ONE = 1f;
    public static final float CROP_SCALE_DEFAULT = 1f;
    /**
     * Computed once, when the class loads, from the application context.
     */
    public static final float SCREEN_SCALE = DensityUtil.getScreenScale(AppEnv.getContext());
    public static final int CROP_REQUEST_CODE = 2099;

    public CropImageView cropImageView;

    public Button zoomInButton;

    public Button zoomOutButton;

    public Button leftButton;

    public Button rightButton;

    public TextView cancelButton;

    public TextView confirmButton;

    public int type;

    public String filePath;

    public int requestCode;

    public PhotoPickCallback imgChooseFinishCallback;

    public Dialog dialog;

    public CropBaseView(Context context) {
        super(context);
        // On KitKat only, this view is drawn in a software layer.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Static entry point that lets code outside the class reach the private finishWithResult.
     */
    public static void notifyCropFinished(CropBaseView view) {
        view.finishWithResult();
    }

    /**
     * Must run before setType(3), setCropImageSizeScale or any click, because those dereference
     * cropImageView and the buttons found here.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.crop, this);
        cropImageView = (CropImageView) findViewById(R.id.photo_show);
        zoomInButton = (Button) findViewById(R.id.zoomin);
        zoomInButton.setOnClickListener(this);
        zoomOutButton = (Button) findViewById(R.id.zoomout);
        zoomOutButton.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.left);
        leftButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.right);
        rightButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_select);
        confirmButton.setText(getResources().getString(R.string.pick_photo_confirm));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left) {
            this.cropImageView.postInvalidate();
        } else if (id == R.id.right) {
            this.cropImageView.postInvalidate();
        } else if (id == R.id.zoomin || id == R.id.zoomout) {
            // zoom buttons do nothing
        } else if (id == R.id.tv_select) {
            saveCrop();
        } else if (id == R.id.tv_cancel) {
            // Requires setDialog to have been called; the callback then gets a null path with the
            // stored request code.
            dialog.dismiss();
            if(imgChooseFinishCallback!=null){
                imgChooseFinishCallback.onPickResult(null, requestCode);
            }
        }
    }

    public void setCropImageSizeScale(float maxScale) {
        this.cropImageView.setSizeScale(maxScale);
    }

    private void saveCrop() {
        // A one-item chain: the map step runs on an IO scheduler, the doOnNext step on the Android
        // main thread, and subscribe is what starts it.
        Observable.just("")
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new CropImageFunc(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new FinishCropAction(this))
                .subscribe(new DefaultSubscriber("onSave"));
    }

    /**
     * Stores the path on the view and returns it unchanged, so a map step can record where the
     * crop was saved and pass the same value on.
     */
    public static String saveCropFilePath(CropBaseView view, String path) {
        view.filePath = path;
        return path;
    }

    /**
     * Only type 3 reports filePath to the callback. Every type then dismisses each dialog on
     * DialogStack and finally this view's own dialog, which must already be set.
     */
    private void finishWithResult() {
        if(type == 3){
            if (imgChooseFinishCallback != null) {
                imgChooseFinishCallback.onPickResult(filePath, requestCode);
            }
        }
        if (DialogStack.dialogStack != null) {
            for (Dialog temp : DialogStack.dialogStack) {
                temp.dismiss();
            }
        }
        dialog.dismiss();
    }

    public void setImgChooseFinishCallback(PhotoPickCallback imgChooseFinishCallback) {
        this.imgChooseFinishCallback = imgChooseFinishCallback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Type 3 also sets the crop size scale to 1, so initViews must have created cropImageView
     * first.
     */
    public void setType(int type) {
        this.type = type;
        if(type == 3){
            setCropImageSizeScale(CROP_SCALE_ONE);
        }
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
