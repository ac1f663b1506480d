/*
 * Empty type implementing ProguardKeep; it declares no fields or methods of its own.
 */
package com.wellara.gaia.imbizcomponent.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

public class RspExtra implements ProguardKeep {
}
