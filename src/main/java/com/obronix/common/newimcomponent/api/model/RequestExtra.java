package com.obronix.common.newimcomponent.api.model;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * The business's own extra data that an IM request carries (as "extra") and that the server
 * gives back with what the request made, a group's info say. The app sends none, so it has no
 * fields.
 */
public class RequestExtra implements ProguardKeep {
}
