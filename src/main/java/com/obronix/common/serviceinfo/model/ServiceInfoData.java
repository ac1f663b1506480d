/*
 * ServiceInfoManager stores a reply only when servers here is non-null and non-empty.
 */
package com.obronix.common.serviceinfo.model;

import java.util.ArrayList;

/**
 * The "data" part of a service-info reply: the table's md5 and its key/URL entries.
 */
public class ServiceInfoData {

    public String md5;

    public ArrayList<ServerUrlModel> servers;
}
