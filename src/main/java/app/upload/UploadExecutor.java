/*
 * Performs one blocking HTTP upload of a prepared parameter and reports failures as an RspUpLoad
 * instead of throwing them. It chooses PUT or POST from the method, attaches headers built by
 * UploadService and the file, and routes progress through UploadProgressCallback to the listener.
 * A successful reply is parsed by UploadService.parseResponse; transport exceptions, parse
 * exceptions and non-2xx statuses each yield a failed RspUpLoad with a message.
 */
package app.upload;

import com.quavatro.ingkee.network.http.HttpHeaders;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import network.http.request.HttpRequest;
import network.http.request.PostRequest;
import network.http.request.PutRequest;

import network.upload.UploadTask;

import okhttp3.Response;

import rx.functions.Func1;

public class UploadExecutor implements Func1<ReqUploadParam, RspUpLoad> {

    public final UploadService uploadService;

    public final UploadProgressListener progressListener;

    public UploadExecutor(UploadService uploadService, UploadProgressListener progressListener) {
        this.uploadService = uploadService;
        this.progressListener = progressListener;
    }

    @Override
    public RspUpLoad call(ReqUploadParam paramInfo) {

        HttpRequest request;
        // Any method other than exactly "PUT", including the "POST" that UploadParamBuilder sets,
        // yields a POST request; the method must be non-null because equals is called on it.
        if (paramInfo.method.equals("PUT")) {
            request = new PutRequest(paramInfo.requestUrl);
        } else {
            request = new PostRequest(paramInfo.requestUrl);
        }
        HttpHeaders hh = UploadService.headersOf(uploadService, paramInfo.headerMap);
        request.setHeaders(hh);
        request.setFile(paramInfo.file);
        // Connect, write and read timeouts are 100000 ms each, that is 100 seconds.
        request.setConnectTimeout(100000L);
        request.setWriteTimeout(100000L);
        request.setReadTimeout(100000L);

        // The callback only forwards progress; the response is read below from the return value of
        // execute.
        request.setCallback(new UploadProgressCallback(this));

        // The task is local to this call; its state goes from 0 to 2 before executing, then to 3
        // on success or 4 on any failure.
        UploadTask task = new UploadTask();
        task.setTag(paramInfo.taskTag);
        task.setState(0);
        task.setRequest(request);
        task.setSpeed(0L);

        task.setState(2);

        Response response = null;
        try {
            // Runs synchronously on the calling thread, an io thread when called from
            // UploadService.upload; an exception returns a failure carrying that exception's
            // message.
            response = task.getRequest().execute();
        } catch (Exception e) {
            e.printStackTrace();
            task.setSpeed(0L);
            task.setState(4);
            RspUpLoad rspUpLoad = new RspUpLoad();
            rspUpLoad.isSuccess = false;
            rspUpLoad.errorMessage = e.getMessage();
            return rspUpLoad;
        }
        // isSuccessful means a 2xx status; any other status returns a fixed error text without
        // reading the body.
        if (response.isSuccessful()) {

            try {
                RspUpLoad data = UploadService.parseResponse(uploadService, paramInfo, response);
                task.setSpeed(0L);
                task.setState(3);
                return data;
            } catch (Exception e) {
                e.printStackTrace();
                task.setSpeed(0L);
                task.setState(4);
                RspUpLoad rspUpLoad = new RspUpLoad();
                rspUpLoad.isSuccess = false;
                rspUpLoad.errorMessage = "Failed to upload";
                return rspUpLoad;
            }
        } else {
            task.setSpeed(0L);
            task.setState(4);
            RspUpLoad rspUpLoad = new RspUpLoad();
            rspUpLoad.isSuccess = false;
            rspUpLoad.errorMessage = "Netword Error!";
            return rspUpLoad;
        }
    }


}
