/*
 * Runs one upload's HTTP call on the upload pool and reports every step through UploadManager's
 * shared UploadHandler. Constructing it attaches the listener to the task and starts execution at
 * once. doInBackground marks the task running, executes the request, has the listener parse a 2xx
 * response, and ends in success or failure. Each step sets speed and state on the task, then posts
 * an UploadMessage that the handler turns into listener calls on its looper.
 */
package network.upload;

import android.os.Message;

import app.network.async.AsyncTask2;

import okhttp3.Call;
import okhttp3.Response;

public class UploadAsyncTask<T> extends AsyncTask2<Void, UploadTask, UploadTask> {

    public UploadHandler handler;
    public UploadTask task;

    public UploadAsyncTask(UploadTask task, ResponseListener<T> listener) {
        this.task = task;
        // The listener must be on the task before execution starts, because doInBackground reads
        // it from the task.
        this.task.setListener(listener);

        this.handler = UploadManager.getInstance().getHandler();

        executeOnExecutor(UploadManager.getInstance().getPool().getPool());
    }

    public static UploadTask getTask(UploadAsyncTask task) {
        return task.task;
    }

    public static void notifyState(UploadAsyncTask task, Object data, String msg, Exception e, int state) {
        task.sendMessage(data, msg, e, state);
    }

    @Override
    public void onCancelled() {
        ResponseListener listener = task.getListener();
        if (listener != null) {
            listener.onStart(task);
        }

        task.setSpeed(0);
        task.setState(UploadManager.STATE_FINISHED);
        sendMessage(null, null, null, UploadManager.STATE_FINISHED);
    }

    @Override
    public UploadTask doInBackground(Void... params) {
        if (isCancelled()) {
            return task;
        }

        task.setSpeed(0);
        task.setState(UploadManager.STATE_RUNNING);
        sendMessage(null, null, null, UploadManager.STATE_RUNNING);

        Response response;

        try {
            // Any exception from creating or executing the call is reported as a failed state,
            // with the network-error text and the exception.
            response = task.getRequest().newCall(new ProgressCallback()).execute();
        } catch (Exception e) {
            e.printStackTrace();

            task.setSpeed(0);
            task.setState(UploadManager.STATE_FAILED);
            sendMessage(null, "网络异常", e, UploadManager.STATE_FAILED);

            return task;
        }

        // A non-2xx response skips parsing and falls through to the generic failure after this
        // block, with no exception attached.
        if (response.isSuccessful()) {
            try {
                // The task's listener parses on this worker thread; for uploads started by
                // UploadOnSubscribe it is an UploadResponseHandler that reads the body into an
                // RspUpLoad. A parse exception becomes a failed state with the parse-error text.
                Object object = task.getListener().parseResponse(response);
                task.setSpeed(0);
                task.setState(UploadManager.STATE_SUCCESS);
                sendMessage((T)object, null, null, UploadManager.STATE_SUCCESS);

                return task;
            } catch (Exception e) {
                e.printStackTrace();
                task.setSpeed(0);
                task.setState(UploadManager.STATE_FAILED);
                sendMessage(null, "解析数据对象出错", e, UploadManager.STATE_FAILED);

                return task;
            }
        }

        task.setSpeed(0);
        task.setState(UploadManager.STATE_FAILED);
        sendMessage(null, "数据返回失败", null, UploadManager.STATE_FAILED);
        return task;
    }

    /**
     * Packs the task, result, message, error and state into an UploadMessage and posts it to the
     * shared UploadHandler. It is synchronized on this object, so concurrent callers post one at a
     * time.
     */
    private synchronized void sendMessage(T data, String msg, Exception e, int state) {

        UploadHandler.UploadMessage<T> class__process_result = new UploadHandler.UploadMessage<>();
        class__process_result.task = task;
        class__process_result.message = msg;
        class__process_result.error = e;
        class__process_result.data = data;
        class__process_result.state = state;

        Message message = (Message) handler.obtainMessage();
        message.obj = class__process_result;
        handler.sendMessage(message);
    }

    private class ProgressCallback extends UploadCallback<T> {
        // 上次通知进度的时间
        public long lastTime = System.currentTimeMillis();

        public ProgressCallback() {
        }

        @Override
        public T parseResponse(Response response) throws Exception {
            return null;
        }

        @Override
        public void onSuccess(T t, Call call, Response response) {

        }

        /**
         * Drops reports that arrive within 200 ms of the previous one unless precent is exactly 1,
         * so the final report always passes. For example, a call 150 ms after the last report is
         * dropped, while one at 250 ms is posted.
         */
        @Override
        public void onNetworkProgress(long current, long total, float precent, long speed) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastTime < 200 && precent != 1) {
                return;
            }

            // Progress fields are written to the shared task before the message is posted, so the
            // handler's listeners read current figures from the task itself.
            UploadAsyncTask.getTask(UploadAsyncTask.this).setState(UploadManager.STATE_RUNNING);// 正在执行
            UploadAsyncTask.getTask(UploadAsyncTask.this).setUploadedLength(current);
            UploadAsyncTask.getTask(UploadAsyncTask.this).setTotalLength(total);
            UploadAsyncTask.getTask(UploadAsyncTask.this).setProgress(precent);
            UploadAsyncTask.getTask(UploadAsyncTask.this).setSpeed(speed);

            UploadAsyncTask.notifyState(UploadAsyncTask.this, null, null, null, UploadManager.STATE_RUNNING);

            lastTime = System.currentTimeMillis();
        }

    }
}
