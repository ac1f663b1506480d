/*
 * Dialog button listener that, when pressed, cancels the load that raised the SSL error through
 * the SslErrorHandler it was given; the web view client reference is only stored.
 */
package app.guide.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.webank.facelight.ui.FaceProtocalActivity;

public class SslCancelListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler handler;
    public final FaceProtocalActivity.ProtocolWebViewClient host;

    public SslCancelListener(FaceProtocalActivity.ProtocolWebViewClient host,SslErrorHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();//取消加载
    }

}
