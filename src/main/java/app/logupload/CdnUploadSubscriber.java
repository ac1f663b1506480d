/*
 * Receives the callbacks of one upload task and maps them back onto the files of the request. On
 * success or failure, request.entityList is streamed through a filter that picks the file whose
 * upload URL matches the task. An action then updates that file's state and reports to the manager
 * with tag. Progress changes go to the first matching file.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.log.upload.model.ReqUploadUrlModel;
import com.quavatro.ingkee.log.upload.model.UploadFileModel;
import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;

import java.util.List;

import network.upload.UploadResultListener;
import network.upload.UploadTask;

import rx.Observable;

public class CdnUploadSubscriber extends UploadResultListener {
    public final IKLogUploadManager manager;
    public final ReqUploadUrlModel request;
    public final String tag;

    public CdnUploadSubscriber(IKLogUploadManager manager1, ReqUploadUrlModel request1, String tag1) {
        manager = manager1;
        request = request1;
        tag = tag1;
    }

    @Override
    public void onSuccess(RspUpLoad response) {
        // Files are matched on the response's requestUrl; with no scheduler set, the chain runs
        // synchronously on this thread.
        Observable.from(request.entityList).filter(new UploadFileMatchFilter(this, response)).doOnNext(new UploadFileSuccessAction(this, response)).subscribe(new DefaultSubscriber("uploadCDNTask onFinish"));
    }

    @Override
    public void onFailure(UploadTask request1, String phase, Exception error) {
        // Failure code 1 is reported once per failed task, before any file is marked.
        IKLogUploadManager.notifyFailure(manager, 1);
        // On failure the task id, not a response, identifies the file.
        Observable.from(request.entityList).filter(new UploadFileUrlFilter(this, request1)).doOnNext(new UploadFileErrorAction(this)).subscribe(new DefaultSubscriber("uploadCDNTask onError"));
    }

    @Override
    public void onStateChange(UploadTask request1) {
        List<UploadFileModel> list = request.entityList;
        if (list == null) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UploadFileModel temp = this.request.entityList.get(i);
            // The task id is compared with each file's upload URL; for example, a task whose id
            // equals the second file's url updates progress for that file's type and stops.
            if ((temp.uploadUrlEntity != null) && (request1.getId() != null) && (request1.getId().equals(temp.uploadUrlEntity.url))) {
                IKLogUploadManager.updateProgress(manager, temp.type, request1.getProgress());
                return;
            }
        }
    }
}
