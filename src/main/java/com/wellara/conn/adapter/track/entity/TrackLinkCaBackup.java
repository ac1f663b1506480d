package com.wellara.conn.adapter.track.entity;

import java.io.Serializable;

/**
 * Tracking record for one HTTP-backup poll (event link_ca_backup); fields default to empty
 * strings rather than null.
 */
public class TrackLinkCaBackup implements Serializable {
    //耗时
    public String cost = "";
    //"200" 成功, 否则失败原因
    public String code = "";
    //网络状态
    public String conn_state = "";
    //拉取到的消息数
    public String msg_count = "";
}
