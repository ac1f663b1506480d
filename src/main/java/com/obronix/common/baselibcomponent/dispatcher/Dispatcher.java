/*
 * The overloads differ only in their argument: data of type T, no argument, or an NvwaError
 * chooses the path.
 */
package com.obronix.common.baselibcomponent.dispatcher;

import com.obronix.common.baselibcomponent.http.NvwaError;

/**
 * Hands a result on to its receivers: the data, a bare signal, or an error.
 */
public interface Dispatcher<T> {

    void dispatch(T data);

    void dispatch();

    void dispatch(NvwaError nvwaError);
}
