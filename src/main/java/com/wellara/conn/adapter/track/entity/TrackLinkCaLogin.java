package com.wellara.conn.adapter.track.entity;

import java.io.Serializable;

// 登录统计
public class TrackLinkCaLogin implements Serializable {
    /**
     * Fields default to empty strings, so an unfilled login record still carries no nulls.
     */
    public String stat = "";
    //socket ip地址
    public String host = "";
    //socket port端口
    public String port = "";
    //耗时
    public String cost = "";

    //错误原因
    public String cause = "";
    //网络状态
    public String conn_state = "";
}
