package app.upload;

import app.core.module.base.viewmodel.BaseViewModel;

/**
 * Holds the uploader in the ViewModel so it is retained across fragment recreation.
 */
public class UploadViewModel extends BaseViewModel {

    public UploadPresenter uploader = new UploadPresenter();


    public void uploadImage(String path) {
        uploader.uploadImage(path);
    }
}
