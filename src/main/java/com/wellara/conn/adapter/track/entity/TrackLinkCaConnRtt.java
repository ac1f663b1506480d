/*
 * Serializable record of a round-trip time with location fields, all strings defaulting to empty.
 */
package com.wellara.conn.adapter.track.entity;

import java.io.Serializable;

public class TrackLinkCaConnRtt implements Serializable{
    //往返耗时
    public String rtt = "";
    public String coutry = "";
    public String provience = "";
    public String city = "";
}
