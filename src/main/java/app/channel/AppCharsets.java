/*
 * Mutable value object that packet readers and writers fill through its public fields. toString
 * renders it for logs, leaving out extraLength and bodyLength. It shows the body as text only when
 * it is small and the flags check below says it is not encrypted; otherwise it shows only its byte
 * count.
 */
package app.channel;

import com.wellara.conn.core.uint.UInt16;

import app.uint.UInt32;
import app.uint.UInt8;
import app.util.CommonUtils;

/**
 * One long-connection packet (the frame of the wire protocol): the fixed header fields, the JSON
 * extra and the body bytes. Fields start at zero so a half-parsed packet can still be reported.
 */
public class AppCharsets {

    /** charset value 0 = UTF-8. */
    public static final UInt8 DEFAULT_CHARSET = UInt8.valueOf(0);

    /** Bytes of the header after the length field, before extra and body. */
    public static final int HEADER_LENGTH = 25;

    public UInt8 messageType = UInt8.valueOf(0);
    public UInt8 flags = UInt8.valueOf(0);
    public UInt16 clientType = UInt16.ZERO;
    public UInt16 command = UInt16.ZERO;
    public UInt32 uidConfig = UInt32.ZERO;
    public UInt16 id = UInt16.ZERO;
    public UInt32 sequence = UInt32.ZERO;
    public UInt16 controlCode = UInt16.ZERO;
    public UInt8 charset = DEFAULT_CHARSET;
    public UInt16 extraLength = UInt16.ZERO;
    public UInt32 bodyLength = UInt32.ZERO;
    /** UTF-8 JSON text, never encrypted. */
    public String extra = "";
    /**
     * Starts as an empty array rather than null, and toString also counts a null payload as zero
     * bytes.
     */
    public byte[] payload = new byte[0];

    @Override
    public String toString() {
        int size = payload == null ? 0 : payload.length;
        // Text only for 1 to 2048 bytes with the 0x80 flag bit clear; otherwise a byte count. For
        // example, flags 0x80 with a 10-byte body prints <10 bytes>, flags 0 with 3000 bytes
        // prints <3000 bytes>, and an empty body prints <0 bytes>.
        String body = size > 0 && size <= 2048 && !FlagChecksHolder.encrypted(this)
                ? CommonUtils.toUtf8String(payload) : "<" + size + " bytes>";
        return "AppCharsets{messageType=" + messageType.toInt()
                + ", flags=" + flags.toInt()
                + ", clientType=" + clientType.toUnsignedInt()
                + ", command=" + command.toUnsignedInt()
                + ", uidConfig=" + uidConfig.toLong()
                + ", id=" + id.toUnsignedInt()
                + ", sequence=" + sequence.toLong()
                + ", controlCode=" + controlCode.toUnsignedInt()
                + ", charset=" + charset.toInt()
                + ", extra=" + extra
                + ", body=" + body + "}";
    }

    /** Keeps toString from printing encrypted bytes as text. */
    static final class FlagChecksHolder {
        static boolean encrypted(AppCharsets packet) {
            // Tests only the 0x80 bit: flags 0x81 gives 0x81 & 0x80 = 0x80, true; flags 0x7F gives
            // 0, false.
            return (packet.flags.toInt() & 0x80) == 0x80;
        }
    }
}
