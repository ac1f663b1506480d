package com.wellara.gaia.imbizcomponent.entity;

import com.obronix.common.baselibcomponent.util.ProguardKeep;

/**
 * Has no fields, so it holds no data of its own as it stands.
 */
public class RspExtra implements ProguardKeep {
}
