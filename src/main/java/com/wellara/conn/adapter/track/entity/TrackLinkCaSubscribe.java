/*
 * Plain record whose fields are set one by one. The empty-string defaults keep every field
 * non-null until it is set. Serializable lets the record travel in serialised form.
 */
package com.wellara.conn.adapter.track.entity;

import java.io.Serializable;

/**
 * Tracking record for one subscribe request (event link_ca_subscribe); fields default to empty strings
 * rather than null.
 */
public class TrackLinkCaSubscribe implements Serializable {
    public String stat = "";
    //socket ip地址
    public String host = "";
    //socket port端口
    public String port = "";
    //耗时
    public String cost = "";

    //err-code失败原因
    public String cause = "";
    //网络状态
    public String conn_state = "";
}
