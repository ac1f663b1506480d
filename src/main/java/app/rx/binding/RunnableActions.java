/*
 * Adapts a Runnable to an RxJava Action0 by wrapping it in RunnableAction, whose call runs it.
 */
package app.rx.binding;

import androidx.annotation.NonNull;

import rx.functions.Action0;

/**
 * 用以将一个java.lang.Runnable实例转换成一个无参数的Action.
 */
public class RunnableActions {
    public static Action0 toAction(@NonNull Runnable runnable) {
        return new RunnableAction(runnable);
    }
}
