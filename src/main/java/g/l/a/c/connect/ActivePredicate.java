/*
 * Stateless singleton predicate that casts its argument to a Netty Channel and reports whether
 * that channel is active.
 */
package g.l.a.c.connect;

import io.netty.channel.Channel;


import java.util.function.Predicate;

public final class ActivePredicate implements Predicate {
    public static final ActivePredicate INSTANCE = new ActivePredicate();

    private ActivePredicate() {
    }




    @Override
    public final boolean test(Object value) {
        return ((Channel) value).isActive();
    }
}
