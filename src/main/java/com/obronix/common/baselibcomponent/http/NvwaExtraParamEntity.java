/*
 * Adds one public field to NvwaParamEntity; extra stays null until the caller sets it.
 */
package com.obronix.common.baselibcomponent.http;

import com.obronix.common.network.api.NvwaParamEntity;

/**
 * A Nvwa parameter entity that also sends the caller's extra data as "extra".
 */
public class NvwaExtraParamEntity<E> extends NvwaParamEntity {
    public E extra;
}
