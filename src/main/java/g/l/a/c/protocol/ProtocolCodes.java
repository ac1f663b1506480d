/*
 * Fixed 16-bit protocol code constants, each named after its numeric value, plus named aliases for
 * some of them.
 */
package g.l.a.c.protocol;

import com.wellara.conn.core.uint.UInt16;

public final class ProtocolCodes {
    public static final UInt16 CODE_16387 = UInt16.fromInt(16387);
    public static final UInt16 CODE_16388 = UInt16.fromInt(16388);
    public static final UInt16 CODE_16386 = UInt16.fromInt(16386);
    public static final UInt16 CODE_20483 = UInt16.fromInt(20483);
    public static final UInt16 CODE_20484 = UInt16.fromInt(20484);
    public static final UInt16 CODE_21 = UInt16.fromInt(21);
    public static final UInt16 CODE_19460 = UInt16.fromInt(19460);
    public static final UInt16 CODE_16416 = UInt16.fromInt(16416);
    public static final UInt16 CODE_45058 = UInt16.fromInt(45058);
    public static final UInt16 CODE_16389 = UInt16.fromInt(16389);
    public static final UInt16 CODE_16390 = UInt16.fromInt(16390);
    public static final UInt16 CODE_16391 = UInt16.fromInt(16391);

    /**
     * Each alias is assigned from a numbered constant, so it is the very same object as that CODE_
     * field. For example, SUBSCRIBE and CODE_16389 are one instance, and either name can be used
     * in comparisons.
     */
    public static final UInt16 SUBSCRIBE = CODE_16389;
    public static final UInt16 PUSH_ACK = CODE_16390;
    public static final UInt16 SYNC_PUSH = CODE_16391;
    public static final UInt16 PUSH_MSG = CODE_45058;
    public static final UInt16 BUS = CODE_19460;
}
