/*
 * Serializable record of a broken link: endpoint, conn value, failure cause and network state,
 * each an empty-string default.
 */
package com.wellara.conn.adapter.track.entity;

import java.io.Serializable;

public class TrackLinkCaConnBreak implements Serializable{
    /**socket ip地址*/
    public String host="";
    /**socket port端口*/
    public String port="";
    public String conn="";
    //err-code失败原因
    public String cause="";
    //网络状态
    public String conn_state = "";
}
