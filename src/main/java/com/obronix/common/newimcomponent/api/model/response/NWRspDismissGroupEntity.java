package com.obronix.common.newimcomponent.api.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.newimcomponent.api.model.NvwaBaseEntity;

/**
 * Reply of IMCENTER_MESSAGE_V2_GROUP_DISMISS.
 */
@Keep
public class NWRspDismissGroupEntity<E> extends NvwaBaseEntity<E> {}
