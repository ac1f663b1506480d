/*
 * User model that wraps a GSProfile through NvwaUserModel and adds balance, income, certification
 * and online data. It also has helpers that read or change the profile's gender code.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.baselibcomponent.utils.GsonManager;
import com.obronix.common.user.api.NvwaUserModel;

import java.util.List;

public class GSUserInfo extends NvwaUserModel<GSProfile> implements ProguardKeep {

    public List<GSBalanceInfos> balance_infos;
    public GSCertInfo cert_info;
    public List<GSIncomes> incomes;
    public GSOnlineInfo online_info;
    public int voice_status;

    /**
     * Makes a deep copy by writing this object to JSON with GsonManager and parsing it back, so
     * the profile and lists in the result are new objects; any field Gson does not serialize is
     * lost.
     */
    public GSUserInfo cloneGSUSerInfo() {
        String json = GsonManager.getInstance().toJson(this);
        GSUserInfo model = new GSUserInfo();
        model = GsonManager.getInstance().fromJson(json, GSUserInfo.class);
        return model;
    }

    // gender: 1 男, 2 女
    public boolean isMale() {
        // Every gender helper dereferences profile directly, so each one throws
        // NullPointerException if profile is null.
        return this.profile.gender == 1;
    }

    public boolean isFemale() {
        return this.profile.gender == 2;
    }

    /**
     * Any code other than 1 or 2, including the default 0, falls through to the unknown label.
     */
    public String getGenderTxt() {
        if (this.profile.gender == 1) {
            return "男";
        }
        if (this.profile.gender == 2) {
            return "女";
        }
        return "未知";
    }

    public boolean hasSetGender() {
        return this.profile.gender == 1 || this.profile.gender == 2;
    }

    /**
     * Changes the existing profile in place and returns that same instance, not a copy.
     */
    public GSProfile updateToGenderMale() {
        this.profile.gender = 1;
        return this.profile;
    }

    public GSProfile updateToGenderFamel() {
        this.profile.gender = 2;
        return this.profile;
    }
}
