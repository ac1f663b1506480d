/*
 * Holds a single int status, which is 0 when unset.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

public class GSOnlineInfo  implements ProguardKeep{

    // userinfo中的status值
    public int status;
}
