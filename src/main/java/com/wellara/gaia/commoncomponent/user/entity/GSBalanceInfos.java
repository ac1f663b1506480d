/*
 * Balance record for one coin kind, holding current and historical amounts as doubles, which can
 * be reached through the public fields or through getters and setters that read and write them
 * directly.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

public class GSBalanceInfos implements ProguardKeep {
    public String coin_kind;
    /**
     * Unset amounts default to 0.0, so an amount that was never filled reads as zero.
     */
    public double history_num;
    public double num;

    public String getCoin_kind() {
        return coin_kind;
    }

    public double getHistory_num() {
        return history_num;
    }

    public double getNum() {
        return num;
    }

    public void setCoin_kind(String coin_kind) {
        this.coin_kind = coin_kind;
    }

    public void setHistory_num(double history_num) {
        this.history_num = history_num;
    }

    public void setNum(double num) {
        this.num = num;
    }
}
