/*
 * RspNvwaDefault in ContactDataSource parses the numbers reply into these public fields.
 */
package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * The contact numbers of one user, shown on the contact tabs: how many users that user follows
 * and how many fans follow that user.
 */
public class ContactEntity implements ProguardKeep {
    public long uid;
    public int follow_count;
    public int fans_count;
}
