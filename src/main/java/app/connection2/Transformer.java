/*
 * Single-method factory that builds a Connection for a given gid.
 */
package app.connection2;

import app.uint.UInt64;

public interface Transformer {
    Connection transform(UInt64 gid);
}
