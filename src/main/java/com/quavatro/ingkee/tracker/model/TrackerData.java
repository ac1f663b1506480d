package com.quavatro.ingkee.tracker.model;

/**
 * Plain data holder for one tracking event; every field is public and nothing here sets or checks
 * it.
 */
public class TrackerData {

    public String md_mod;// 模块名称
    public String md_etype;// 事件类型
    public Object md_einfo;// 事件详情

    public String md_eid;// 事件ID
    public String md_path;// 事件路径
    public String md_chk;// 事件校验串
    public String md_etime;// 事件时间
    public String md_session;// 事件session
    public String md_userid;
}
