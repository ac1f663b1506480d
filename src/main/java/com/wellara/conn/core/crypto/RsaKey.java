/*
 * Immutable pair of a key id and the key text. Both fields are final and set once in the
 * constructor.
 */
package com.wellara.conn.core.crypto;

/**
 * The server's RSA public key and its id (pub_id of the handshake).
 */
public class RsaKey {

    public final int publicId;
    public final String publicKey;

    public RsaKey(int publicId, String publicKey) {
        this.publicId = publicId;
        this.publicKey = publicKey;
    }
}
