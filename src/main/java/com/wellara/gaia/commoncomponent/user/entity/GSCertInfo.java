/*
 * Certification state as an int flag, with the certification time kept as a string.
 */
package com.wellara.gaia.commoncomponent.user.entity;

import com.quavatro.ingkee.base.utils.ProguardKeep;

public class GSCertInfo implements ProguardKeep {

    public int is_cert;
    public String cert_time;

}
