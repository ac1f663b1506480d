/*
 * Fixed 16-bit code constants. NOOP_CODE and NOOP_ALT_CODE are both built from 0, so they hold the
 * same number under two names.
 */
package g.l.a.c.protocol;

import com.wellara.conn.core.uint.UInt16;

public final class ControlCodes {
    public static final UInt16 NOOP_CODE = UInt16.fromInt(0);
    public static final UInt16 NOOP_ALT_CODE = UInt16.fromInt(0);

    public static final UInt16 CODE_113 = UInt16.fromInt(113);
    public static final UInt16 CODE_114 = UInt16.fromInt(114);
    public static final UInt16 CODE_115 = UInt16.fromInt(115);
    public static final UInt16 CODE_116 = UInt16.fromInt(116);
    public static final UInt16 CODE_117 = UInt16.fromInt(117);
}
