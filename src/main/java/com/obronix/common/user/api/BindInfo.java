/*
 * Serializable so bind lists can travel in extras; plat decides how unionid is read.
 */
package com.obronix.common.user.api;

import java.io.Serializable;

/**
 * One account bound to the user, as the user service lists it: the platform ("phone", "weixin",
 * "qq") and the id there (for "phone", the country code and number).
 */
public class BindInfo implements Serializable {

    public String plat;

    public String unionid;
}
