/*
 * An immutable record of one login reply, holding its outcome, its control code and the time it
 * took, with a readable toString for logs.
 */
package g.l.a.c.f.login;

import com.wellara.conn.core.uint.UInt16;

/**
 * User event fired for every login reply: success, the reply's control code and the cost in ms.
 */
public class LoginResult {

    public final boolean success;
    /**
     * An unsigned 16-bit code, held in the connection layer's UInt16 type.
     */
    public final UInt16 cause;
    public final long cost;

    public LoginResult(boolean success, UInt16 cause, long cost) {
        this.success = success;
        this.cause = cause;
        this.cost = cost;
    }

    @Override
    public String toString() {
        return "LoginResult{success=" + success + ", cause=" + cause + ", cost=" + cost + "}";
    }
}
