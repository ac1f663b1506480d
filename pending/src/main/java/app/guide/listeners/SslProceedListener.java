package app.guide.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.webank.facelight.ui.FaceProtocalActivity$2;

public class SslProceedListener implements DialogInterface.OnClickListener {

    public final FaceProtocalActivity$2 host;
    public final SslErrorHandler handler;

    public SslProceedListener(FaceProtocalActivity$2 host, SslErrorHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();//忽略证书错误，继续加载
    }

}
