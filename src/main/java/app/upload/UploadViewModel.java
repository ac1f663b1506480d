/*
 * Holds one UploadPresenter for the upload dialog and starts image uploads through it; the dialog
 * observes that presenter's resultLiveData directly.
 */
package app.upload;

import app.livedata.PlainLiveData;

public class UploadViewModel extends PlainLiveData {

    public UploadPresenter uploader = new UploadPresenter();


    public void uploadImage(String path) {
        uploader.uploadImage(path);
    }
}
