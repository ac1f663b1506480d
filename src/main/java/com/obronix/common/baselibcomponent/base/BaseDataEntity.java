package com.obronix.common.baselibcomponent.base;

/**
 * Base type of the business bodies sent over the long connection (NewConnectionService.send);
 * Gson writes the subclass's own fields, E names the type of its extra data.
 */
public class BaseDataEntity<E> {
}
