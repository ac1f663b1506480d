/*
 * Income record for one coin kind with today's and total amounts as doubles, in the same
 * field-plus-accessor shape as the balance record.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

public class GSIncomes implements ProguardKeep {
    public String coin_kind;
    /**
     * Both amounts default to 0.0 when unset.
     */
    public double today_num;
    public double total_num;

    public String getCoin_kind() {
        return coin_kind;
    }

    public double getToday_num() {
        return today_num;
    }

    public double getTotal_num() {
        return total_num;
    }

    public void setCoin_kind(String coin_kind) {
        this.coin_kind = coin_kind;
    }

    public void setToday_num(double today_num) {
        this.today_num = today_num;
    }

    public void setTotal_num(double total_num) {
        this.total_num = total_num;
    }
}
