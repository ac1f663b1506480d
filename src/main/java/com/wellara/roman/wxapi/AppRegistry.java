/*
 * On each broadcast it receives, reads WX_APP_ID from the app's manifest meta-data and registers
 * that id with the WeChat open SDK.
 */
package com.wellara.roman.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegistry extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // 将该app注册到微信 appId
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        try {
            // GET_META_DATA is needed for metaData to be filled in. If the package lookup fails,
            // the error is only logged and nothing is registered.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            wxApi.registerApp(applicationInfo.metaData.getString("WX_APP_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
