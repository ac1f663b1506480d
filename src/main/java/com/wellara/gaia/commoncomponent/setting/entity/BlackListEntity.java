/*
 * Holds one blacklist page in public fields named after the reply's keys (has_more, block_list).
 */
package com.wellara.gaia.commoncomponent.setting.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.util.List;

/**
 * One page of the blacklist: the users blocked, whether more follow, and the cursor (time) that
 * asks for the next page.
 */
public class BlackListEntity implements ProguardKeep {
    /**
     * The cursor to pass to addTime for the next page.
     */
    public String time;
    public boolean has_more;
    public List<BlackListItemEntity> block_list;
}
