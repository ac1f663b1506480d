/*
 * dm_error must be 0 and data non-null for a fetched reply to be stored.
 */
package com.obronix.common.serviceinfo.model;

/**
 * Service-info reply as it is fetched and stored: {"dm_error":0,"data":{"md5":..,"servers":[..]}}.
 */
public class ServiceInfoModel {

    public int dm_error;

    public ServiceInfoData data;
}
