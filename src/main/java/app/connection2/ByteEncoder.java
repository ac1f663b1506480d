/*
 * Adapts a BytesCodec to a Function: each input is cast to byte[] and encoded, and an input of any
 * other type throws ClassCastException.
 */
package app.connection2;

import app.channel.codec.BytesCodec;

import java.util.function.Function;

public final class ByteEncoder implements Function {

    private final BytesCodec codec;

    public ByteEncoder(BytesCodec codec) {
        this.codec = codec;
    }

    @Override
    public final Object apply(Object object) {
        return codec.encode((byte[]) object);
    }
}
