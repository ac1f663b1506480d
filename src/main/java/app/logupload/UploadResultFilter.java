/*
 * Predicate that lets a server response through only when it exists and carries a non-empty result
 * string, so the mapping step never parses null or empty text.
 */
package app.logupload;

import android.text.TextUtils;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.network.http.responser.RspInkeDefault;

import rx.functions.Func1;

public class UploadResultFilter implements Func1<RspInkeDefault<String>, Boolean> {

    public final IKLogUploadManager manager;

    public UploadResultFilter(IKLogUploadManager manager1) {
        manager = manager1;
    }

    @Override
    public Boolean call(RspInkeDefault<String> response) {
        if ((response != null) && (TextUtils.isEmpty(response.getResultEntity()))) {
        }
        return Boolean.valueOf((response != null) && (!TextUtils.isEmpty(response.getResultEntity())));
    }
}
