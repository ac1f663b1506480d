package com.obronix.common.baselibcomponent.interceptor;

import androidx.annotation.Nullable;

public abstract class Interceptor<T, R> {

    public abstract R intercept(T input);

    // Interceptors of the same class count as equal
    @Override
    public boolean equals(@Nullable Object obj) {
        // Any two instances of the same subclass are equal, so collections treat them as
        // duplicates; hashCode is not overridden to match.
        return obj != null && getClass() == obj.getClass();
    }

}
