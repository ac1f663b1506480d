/*
 * User profile built on NvwaUserProfile that adds personal details and a long uid, plus a static
 * helper that builds a copy field by field.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.user.NvwaUserProfile;

import java.util.List;

public class GSProfile extends NvwaUserProfile implements ProguardKeep {
    public int age;
    public String education;
    public List<String> photo;
    public String salary;
    public String sign;
    public String stature;
    public long uid;

    public long getFamily_id() {
        return 0;
    }

    public void setFamily_id(long family_id) {
    }

    public int getIdentity() {
        return 0;
    }

    public void setIdentity(int identity) {
    }

    /**
     * Copies only the fields assigned below into a new GSProfile; photo is copied by reference, so
     * the copy and the original share one list. A null model throws NullPointerException at the
     * first read.
     */
    public static GSProfile cloneModel(GSProfile model) {
        GSProfile model2 = new GSProfile();
        model2.age = model.age;
        model2.education = model.education;
        model2.photo = model.photo;
        model2.salary = model.salary;
        model2.sign = model.sign;
        model2.stature = model.stature;
        model2.uid = model.uid;
        model2.big_portrait = model.big_portrait;
        model2.birthday = model.birthday;
        model2.gender = model.gender;
        model2.location = model.location;
        model2.nick = model.nick;
        model2.portrait = model.portrait;
        return model2;
    }
}
