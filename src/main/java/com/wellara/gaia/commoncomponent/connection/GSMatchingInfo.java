/*
 * A plain data holder for match details, with public fields that can be set directly or through
 * the six-argument constructor.
 */
package com.wellara.gaia.commoncomponent.connection;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * 匹配信息
 */
public class GSMatchingInfo implements ProguardKeep {

    public int showType;
    public String askNo;
    public Long uid;
    public String avatar;
    public String nick;
    public boolean isSimulation;
    public String check_reason;
    public Long check_time;

    public GSMatchingInfo() {
    }

    /**
     * This constructor leaves check_reason and check_time null.
     */
    public GSMatchingInfo(int showType, String askNo, Long uid, String avatar, String nick, boolean isSimulation) {
        this.showType = showType;
        this.askNo = askNo;
        this.uid = uid;
        this.avatar = avatar;
        this.nick = nick;
        this.isSimulation = isSimulation;
    }
}
