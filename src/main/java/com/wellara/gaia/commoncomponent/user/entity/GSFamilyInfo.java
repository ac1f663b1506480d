/*
 * Plain data holder for a family's id, display details and level, with a separate boolean exist
 * flag.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

public class GSFamilyInfo implements ProguardKeep {

    public long family_id;
    public String admin;
    public String avatar;
    public boolean exist;
    public int level;
    public String name;
}
