package com.obronix.common.newimcomponent.api.model;

import androidx.annotation.Keep;

/**
 * An IM reply that also carries user data of the business's type U (messages, conversations).
 */
@Keep
public class NvwaBaseWithUserEntity<E, U> extends NvwaBaseEntity<E> {
}
