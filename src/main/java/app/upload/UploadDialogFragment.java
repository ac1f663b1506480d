/*
 * Shows a small dialog that uploads the image whose path arrives in its arguments, then reports
 * the outcome to an optional callback and closes itself. newInstance packs the path and scene into
 * the arguments; bindViews reads them and starts the upload through the view model. initViews
 * subscribes UploadResultObserver to the presenter's resultLiveData, and that observer calls
 * onSuccess with the url or onFailure, then dismisses the dialog. Because the dialog cannot be
 * cancelled, it stays open until a result arrives.
 */
package app.upload;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellara.gaia.commoncomponent.R;

import app.base.fragment.BaseMvpFragment;
import app.image2.DensityUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

public class UploadDialogFragment extends BaseMvpFragment<UploadViewModel> {

    public static final String ARG_KEY_IMG_PATH = "arg_key_img_path";
    public static final String ARG_KEY_SCENE = "arg_key_scene";

    public String imagePath;
    public int scene;

    /**
     * May stay null; UploadResultObserver checks it before each call and still dismisses the
     * dialog.
     */
    public UploadDialogFragment.UploadCallback callback;

    public interface UploadCallback {

        void onFailure();

        void onSuccess(String url);

    }

    public UploadDialogFragment() {
    }

    public static UploadDialogFragment newInstance(String imagePath, int scene) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY_IMG_PATH, imagePath);
        bundle.putInt(ARG_KEY_SCENE, scene);
        UploadDialogFragment dialog = new UploadDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Static accessor used by UploadResultObserver to read the callback of a given dialog.
     */
    public static UploadDialogFragment.UploadCallback getCallback(UploadDialogFragment dialog) {
        return dialog.callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_upload;
    }

    @NonNull
    @Override
    public UploadViewModel createPresenter() {
        // A provider scoped to this fragment returns the same UploadViewModel for the same
        // fragment, so its presenter and LiveData survive configuration changes.
        return new ViewModelProvider(this).get(UploadViewModel.class);
    }

    @Override
    public void initViews() {
        // Observing with this fragment as lifecycle owner means a result posted while it is
        // stopped is delivered once it is started again.
        presenter.uploader.resultLiveData.observe(this, new UploadResultObserver(this));
    }

    @Override
    public void bindViews(View v, Bundle savedInstanceState) {
        if (getArguments() != null) {
            imagePath = getArguments().getString(ARG_KEY_IMG_PATH);
            scene = getArguments().getInt(ARG_KEY_SCENE);
        }
        // With no arguments or an empty path no upload starts, so no result is posted and nothing
        // here closes the dialog.
        if (!TextUtils.isEmpty(imagePath)) {
            presenter.uploadImage(imagePath);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.MyMiddleDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to 120 by 100 dp, converted to pixels for the current display density.
        requireDialog().getWindow().setLayout(DensityUtil.dip2px(getContext(), 120.0F), DensityUtil.dip2px(getContext(), 100.0F));
        // Back presses and outside touches cannot close the dialog, so it waits for the upload
        // result.
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public UploadDialogFragment setCallback(UploadDialogFragment.UploadCallback callback) {
        this.callback = callback;
        return this;
    }
}
