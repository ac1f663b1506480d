/*
 * Android Handler that receives the UploadMessage objects posted by UploadAsyncTask and stores
 * each message's state on its task. It then delivers the result to up to two listeners: the one
 * set on the handler and the task's own listener. dispatchResult chooses callbacks from the task's
 * state, so that state is written first.
 */
package network.upload;

import android.os.Handler;
import android.os.Message;

public class UploadHandler extends Handler {

    public ResponseListener listener;

    /**
     * 分发数据上下文状态
     * */
    private void dispatchResult(ResponseListener listener, UploadTask task, Object data, String msg, Exception error) {
        // The task must not be null here; handleMessage checks it before every call.
        int state = task.getState();

        // Idle, finished and running only report a state change. Success also passes non-null data
        // to onSuccess, and failure passes the message and exception to onFailure. Any other state
        // is ignored.
        switch (state){
            case UploadManager.STATE_IDLE:
            case UploadManager.STATE_FINISHED:
            case UploadManager.STATE_RUNNING:
                listener.onStateChange(task);
                break;

            case UploadManager.STATE_SUCCESS:
                listener.onStateChange(task);
                if (data != null) {
                    listener.onSuccess(data);
                }
                break;

            case UploadManager.STATE_FAILED:
                listener.onStateChange(task);
                listener.onFailure(task, msg, error);
                break;

            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message message) {
        UploadMessage class_process_result = (UploadMessage) message.obj;

        if (class_process_result == null) return;

        UploadTask task = class_process_result.task;
        if (task != null) {
            // Writing the message's state onto the task makes dispatchResult pick the callbacks
            // for this message, even if the worker has since moved the task on.
            task.setState(class_process_result.state);
        }

        String msg = class_process_result.message;
        Exception e = class_process_result.error;
        Object object = class_process_result.data;

        if (listener != null && task != null) {
            dispatchResult(listener, task, object, msg, e);
        }

        if (task != null) {
            // 最终监听
            ResponseListener listener = task.getListener();
            if (listener != null) {
                dispatchResult(listener, task, object, msg, e);
            }
        }
    }

    public void setListener(ResponseListener<?> listener) {
        this.listener = listener;
    }

    public static class UploadMessage<T> {

        public UploadTask task;

        public T data;

        public String message;

        public Exception error;

        public int state;
    }
}
