/*
 * @Keep stops shrinking from removing or renaming these fields; unset, they read 0 and null.
 */
package com.obronix.common.baselibcomponent.model;

import androidx.annotation.Keep;

/**
 * A user as the IM requests carry it (sender_info / receive_info): uid, nick and portrait.
 */
@Keep
public class UserInfoEntity {
    public long uid;
    public String nick;
    public String portrait;
}
