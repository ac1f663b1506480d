package com.obronix.common.newimcomponent.api.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.newimcomponent.api.model.NvwaBaseEntity;

/**
 * Reply of IMCENTER_MESSAGE_V2_JOIN_GROUP.
 */
@Keep
public class NWRspjoinGroupEntity<E> extends NvwaBaseEntity<E> {}
