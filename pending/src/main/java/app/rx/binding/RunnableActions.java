package app.rx.binding;

import d.b.G;

import q.d.a_2;

/**
 * 用以将一个java.lang.Runnable实例转换成一个无参数的Action.
 */
public class RunnableActions {
    /**
     * The runnable is passed on unchecked; run happens only when call is invoked.
     */
    public static a_2 toAction(@G Runnable runnable) {
        return new RunnableAction(runnable);
    }
}
