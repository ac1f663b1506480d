/*
 * Holds one blocked user in public fields named after the reply's keys; uid is the value addUid
 * takes to unblock them.
 */
package com.wellara.gaia.commoncomponent.setting.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * A blocked user as the blacklist lists them: uid, nickname and portrait.
 */
public class BlackListItemEntity implements ProguardKeep {
    public long uid;
    public String nick;
    public String portrait;
}
