/*
 * Contract for a device-info helper that is set up with a context, records user ids and hands out
 * DeviceInfo builders.
 */
package com.obronix.common.core.third;

import android.content.Context;

import app.device.DeviceInfo;

public interface AtomInterface {
    DeviceInfo.Builder getAtomBuilder();

    void init(Context context);

    void setUidSid(String uid, String sign);
}
