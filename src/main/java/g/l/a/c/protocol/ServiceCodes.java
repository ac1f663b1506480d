/*
 * Two fixed 16-bit service code constants, with the values 3 and 2.
 */
package g.l.a.c.protocol;

import com.wellara.conn.core.uint.UInt16;

public final class ServiceCodes {
    public static final UInt16 CODE_3 = UInt16.fromInt(3);
    public static final UInt16 CODE_2 = UInt16.fromInt(2);
}
