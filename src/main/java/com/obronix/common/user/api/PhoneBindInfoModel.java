/*
 * Gson model; check the inherited dm_error before using bindInfo, which is null when data is
 * absent.
 */
package com.obronix.common.user.api;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.network.api.BaseModel;

/**
 * Reply of a phone or platform bind: the user's bind list, which the server sends as the data
 * array.
 */
public class PhoneBindInfoModel extends BaseModel {

    @SerializedName("data")
    public BindInfo[] bindInfo;
}
