/*
 * Dialog button listener that, when pressed, tells the SslErrorHandler it was given to proceed, so
 * the web view goes on loading the page that raised the SSL error; the client reference is only
 * stored.
 */
package app.guide.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.webank.facelight.ui.FaceProtocalActivity;

public class SslProceedListener implements DialogInterface.OnClickListener {

    public final FaceProtocalActivity.ProtocolWebViewClient host;
    public final SslErrorHandler handler;

    public SslProceedListener(FaceProtocalActivity.ProtocolWebViewClient host, SslErrorHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();//忽略证书错误，继续加载
    }

}
