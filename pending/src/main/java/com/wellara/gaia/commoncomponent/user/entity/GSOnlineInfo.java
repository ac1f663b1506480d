package com.wellara.gaia.commoncomponent.user.entity;

import com.obronix.common.baselibcomponent.util.ProguardKeep;

public class GSOnlineInfo  implements ProguardKeep{

    // userinfo中的status值
    public int status;
}
