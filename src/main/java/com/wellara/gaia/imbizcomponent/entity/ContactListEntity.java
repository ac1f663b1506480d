/*
 * Each follow or fans page reply is parsed into these fields, and offset is the value to send back
 * as the next request's offset while has_more is true.
 */
package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.util.List;

/**
 * One page of a contact list (the users a user follows, or the fans who follow that user): the
 * rows, whether more follow, and the offset that asks for the next page.
 */
public class ContactListEntity implements ProguardKeep {
    public List<ContactProfileEntity> users;
    public boolean has_more;
    public String offset;
}
