package app.rx.binding;

import q.h.v;

public class IdentityHooks {
    public static void registerIdentityHooks() {
        // Each of the three hooks is registered with a separate identity function.
        v.f(new IdentityPassFirst());
        v.e(new IdentityPassSecond());
        v.d(new IdentityPassThird());
    }
}
