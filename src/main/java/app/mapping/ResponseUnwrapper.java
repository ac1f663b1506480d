/*
 * Stateless shared Function that casts its input to a Connection and returns that connection's
 * active session.
 */
package app.mapping;

import app.connection2.Connection;

import java.util.function.Function;

public final class ResponseUnwrapper implements Function {

    public final static ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

    private ResponseUnwrapper() { }

    @Override
    public final Object apply(Object object) {
        return ((Connection) object).getActiveSession();
    }
}
