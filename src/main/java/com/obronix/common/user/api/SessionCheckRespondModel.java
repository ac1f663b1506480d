/*
 * Reply model with two checks: isSuccess reads the envelope code, and Data.getValid reads the
 * returned session.
 */
package com.obronix.common.user.api;

import android.text.TextUtils;

import com.obronix.common.network.api.BaseModel;

/**
 * Reply of the session check: the envelope (dm_error, error_msg) and data.sid, the session the
 * server still knows.
 */
public class SessionCheckRespondModel extends BaseModel {

    /**
     * May be null; check it before calling getValid.
     */
    public Data data;

    public boolean isSuccess() {
        return dm_error == 0;
    }

    public static class Data {

        public String sid;

        /** The session is valid when the server gave one back. */
        public boolean getValid() {
            // TextUtils.isEmpty counts both null and "" as empty, so a missing sid is invalid.
            return !TextUtils.isEmpty(sid);
        }
    }
}
