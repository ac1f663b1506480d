/*
 * Dialog of three actions over the dialog_photo_picker layout, titled with the given text.
 * tv_delete starts PickLocalImgHelper's photo capture and tv_level_fzz its album pick, both passed
 * the type and true. tv_cancel reports a null path through the callback.
 */
package app.user.photo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wellara.gaia.commoncomponent.R;

import app.base.util.ActivityUtils;
import app.user.photo.PickLocalImgHelper;
import app.user.photo.callback.PhotoPickCallback;

/**
 * Choice dialog titled with the given text: take a photo or choose one from the album (both with
 * cropping, the given type as the pick type); the picture comes back to the activity's
 * onActivityResult. Cancelling reports a null path with the type.
 */
public class PickDialog extends Dialog {

    private final String text;
    private final int type;
    private PhotoPickCallback callback;

    public PickDialog(Context context, String text, int type) {
        super(context);
        this.text = text;
        this.type = type;
    }

    public void setCallback(PhotoPickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(text);
        setContentView(R.layout.dialog_photo_picker);
        // Resolved once when the dialog is created and captured by both picking listeners.
        final Activity activity = ActivityUtils.getActivity(getContext());
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                PickLocalImgHelper.takePhotoWithPermission(activity, type, true);
            }
        });
        findViewById(R.id.tv_level_fzz).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                PickLocalImgHelper.pickPhotoWithPermission(activity, type, true);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                // Only this button reports a result. Closing with back or an outside touch calls
                // nothing here, this class never calls onDialogDismiss, and the callback may be
                // unset.
                if (callback != null) {
                    callback.onPickResult(null, type);
                }
            }
        });
    }
}
