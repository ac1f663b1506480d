/*
 * Stand-in for the WeBank face-verify SDK's FaceProtocalActivity (com.webank.facelight.ui), not
 * served: the protocol's page, a web view of the protocol (the SDK's own text is not served; the
 * page shows its title) with a back button, hosting the first commit's protocol listeners (back:
 * the previous web page or leave; long clicks swallowed; a certificate error asks to go on or stop).
 */
package com.webank.facelight.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

import app.guide.listeners.ProtocolBackClickListener;
import app.guide.listeners.ProtocolLongClickListener;
import app.guide.listeners.SslCancelListener;
import app.guide.listeners.SslProceedListener;

public class FaceProtocalActivity extends Activity {
    /** The web view's client: a certificate error asks the user whether to go on. */
    public class ProtocolWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            new AlertDialog.Builder(FaceProtocalActivity.this).setMessage(R.string.wbcf_ssl_error)
                    .setPositiveButton(R.string.wbcf_go_on, new SslProceedListener(this, handler))
                    .setNegativeButton(R.string.wbcf_stop, new SslCancelListener(this, handler))
                    .show();
        }
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setId(R.id.wbcf_left_button);
        back.setText(R.string.wbcf_back);
        webView = new WebView(this);
        webView.setId(R.id.wbcf_protocol_webview);
        root.addView(back);
        root.addView(webView);
        setContentView(root);
        back.setOnClickListener(new ProtocolBackClickListener(this));
        webView.setOnLongClickListener(new ProtocolLongClickListener(this));
        webView.setWebViewClient(new ProtocolWebViewClient());
        webView.loadDataWithBaseURL(null, "<h3>" + getString(R.string.wbcf_protocol_title) + "</h3>", "text/html", "UTF-8", null);
    }

    public static WebView getWebView(FaceProtocalActivity activity) {
        return activity.webView;
    }

    public static FaceVerifyStatus.Mode getCompareMode(FaceProtocalActivity activity) {
        return WbCloudFaceVerifySdk.getInstance().getCompareMode();
    }
}
