/*
 * Plain public fields, filled from each entry of a list reply's users array.
 */
package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * One row of a contact list: the user's uid, nickname and portrait (the list shows the uid when
 * the nickname is empty).
 */
public class ContactProfileEntity implements ProguardKeep {
    public long uid;
    public String nick;
    public String portrait;
}
