/*
 * Receives WeChat SDK callbacks: it builds the API from the manifest's WX_APP_ID, passes the
 * launching intent and any later one to handleIntent with itself as handler, forwards pay results
 * to PayManager and then closes.
 */
package com.wellara.roman.wxapi;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.wellara.gaia.finance.view.manager.PayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    /**
     * Static, so each onCreate replaces the one instance shared by every instance of this
     * activity.
     */
    public static IWXAPI wxApi;


    @Override
    public void finish() {
        // Zero enter and exit animations, set before super.finish, close the activity without a
        // transition.
        overridePendingTransition(0, 0);

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            ApplicationInfo applicationInfo = this.getApplicationContext().getPackageManager().getApplicationInfo(this.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), applicationInfo.metaData.getString("WX_APP_ID"), true);
            wxApi.registerApp(applicationInfo.metaData.getString("WX_APP_ID"));
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent passed to the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信支付 5
        if (5 == baseResp.getType()) {
            // The cast holds because of the type check. Responses of other types are ignored and
            // leave the activity open.
            PayManager.Companion.getInstance().onPayResult((PayResp) baseResp);
            finish();
        }
    }
}
