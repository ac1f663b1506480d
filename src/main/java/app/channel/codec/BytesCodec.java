/*
 * Pairs two byte-array transforms, implemented by HandshakeHandler over its session key.
 */
package app.channel.codec;

/**
 * A two-way byte transform (the session cipher of the connection).
 */
public interface BytesCodec {

    byte[] encode(byte[] data);

    byte[] decode(byte[] data);
}
