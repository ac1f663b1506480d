package g.l.a.c.connect;

import j.a.c.I;

import t.a.a.B;
import t.a.a.C;

public final class ActivePredicate implements C {
    public static final ActivePredicate INSTANCE = new ActivePredicate();

    private ActivePredicate() {
    }

    @Override
    public C a(C other) {
        return B.b(this, other);
    }

    @Override
    public C b(C other) {
        return B.a(this, other);
    }

    @Override
    public C negate() {
        return B.a(this);
    }

    @Override
    public final boolean test(Object value) {
        return ((I) value).isActive();
    }
}
