/*
 * Serializable record for a failed parse: endpoint, message fields cmd, seq, version, rescode and
 * body_len, plus cause and network state, all empty-string defaults.
 */
package com.wellara.conn.adapter.track.entity;

import java.io.Serializable;

/**
 * 解析失败统计
 */
public class TrackLinkCaParseFail implements Serializable {
    public String host = "";
    public String port = "";
    //  请求的cmd
    public String cmd="";
    //  消息seq
    public String seq = "";
    //  消息version
    public String version = "";
    //  responseCode
    public String rescode="";
    //  bodyLen
    public String  body_len = "";

    public String cause = "";
    //网络状态
    public String conn_state = "";
}
