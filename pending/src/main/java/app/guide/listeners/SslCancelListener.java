package app.guide.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.webank.facelight.ui.FaceProtocalActivity$2;

public class SslCancelListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler handler;
    public final FaceProtocalActivity$2 host;

    public SslCancelListener(FaceProtocalActivity$2 host,SslErrorHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();//取消加载
    }

}
