/*
 * Part of the replacement backend (see LongConnection): one packet of the long-connection socket,
 * laid out as the client's frame encoder and decoder write and read it. Big-endian: u32 length,
 * then a 25-byte header, the extra (UTF-8 JSON text) and the body.
 */
package stubs.server;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class Frame {
    /** Bytes of the header after the length field. */
    public static final int HEADER = 25;
    /** Flag bit: the body is encrypted (RC4; server to client RC4 of gzip). */
    public static final int ENCRYPTED = 0x80;
    /** The flags the client uses before the handshake; ENCRYPTED is or-ed in after it. */
    public static final int PLAIN_FLAGS = 0x09;
    /** messageType of a push that wants an ack. */
    public static final int NEEDS_ACK = 1;

    public int messageType;
    public int flags = PLAIN_FLAGS;
    public int clientType = 3;
    public int command;
    public long uidConfig;
    public int id;
    public long sequence;
    public int controlCode;
    public int charset;
    public String extra = "";
    public byte[] body = new byte[0];

    public Frame() {
    }

    public Frame(int command, int id) {
        this.command = command;
        this.id = id;
    }

    public boolean encrypted() {
        return (flags & ENCRYPTED) != 0;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Reads a frame whose length field has already been taken off (as the frame decoder does). */
    public static Frame read(ByteBuffer in) {
        Frame frame = new Frame();
        frame.messageType = in.get() & 0xff;
        frame.flags = in.get() & 0xff;
        frame.clientType = in.getShort() & 0xffff;
        frame.command = in.getShort() & 0xffff;
        frame.uidConfig = in.getInt() & 0xffffffffL;
        frame.id = in.getShort() & 0xffff;
        frame.sequence = in.getInt() & 0xffffffffL;
        frame.controlCode = in.getShort() & 0xffff;
        frame.charset = in.get() & 0xff;
        int extraLength = in.getShort() & 0xffff;
        int bodyLength = in.getInt();
        byte[] extra = new byte[extraLength];
        in.get(extra);
        frame.extra = new String(extra, StandardCharsets.UTF_8);
        frame.body = new byte[bodyLength];
        in.get(frame.body);
        return frame;
    }

    /** The whole frame, length field included. */
    public byte[] toBytes() {
        byte[] extraBytes = extra.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(4 + HEADER + extraBytes.length + body.length);
        out.putInt(HEADER + extraBytes.length + body.length);
        out.put((byte) messageType);
        out.put((byte) flags);
        out.putShort((short) clientType);
        out.putShort((short) command);
        out.putInt((int) uidConfig);
        out.putShort((short) id);
        out.putInt((int) sequence);
        out.putShort((short) controlCode);
        out.put((byte) charset);
        out.putShort((short) extraBytes.length);
        out.putInt(body.length);
        out.put(extraBytes);
        out.put(body);
        return out.array();
    }

    @Override
    public String toString() {
        return "Frame{cmd=" + command + ", id=" + id + ", type=" + messageType + ", flags=" + flags
                + ", control=" + controlCode + ", extra=" + extra + ", body=" + body.length + "B}";
    }
}
