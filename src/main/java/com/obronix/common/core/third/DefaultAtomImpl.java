/*
 * Default AtomInterface that forwards every call to the DeviceInfo singleton.
 */
package com.obronix.common.core.third;

import android.content.Context;

import app.device.DeviceInfo;

public  class DefaultAtomImpl implements AtomInterface {
    @Override
    public DeviceInfo.Builder getAtomBuilder() {
        return DeviceInfo.getInstance().newBuilder();
    }

    @Override
    public void init(Context context) {
        DeviceInfo.getInstance().init(context);
    }

    @Override
    public void setUidSid(String uid, String sign) {
        // Each call starts a fresh builder from the singleton. String.valueOf turns a null uid
        // into the text "null".
        DeviceInfo.getInstance().newBuilder().setIds(String.valueOf(uid), sign).apply();
    }
}
