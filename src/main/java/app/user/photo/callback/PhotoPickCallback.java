/*
 * Two-method callback; PickDialog's cancel button calls onPickResult with a null path and the
 * dialog's type.
 */
package app.user.photo.callback;

/**
 * Result of a photo pick or crop: the chosen (or cropped) file path, null when nothing was
 * chosen, with the code the pick was started with; and the dismissal of the pick/crop dialog.
 */
public interface PhotoPickCallback {

    void onPickResult(String path, int resultCode);

    void onDialogDismiss(int resultCode);
}
