/*
 * Stand-in for the SVGA player (com.opensource.svgaplayer, SVGAPlayer-Android, which no registry
 * served here): a parsed animation, here the bytes of the .svga file as read.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    /** The animation file's bytes. */
    public byte[] getData() {
        return data;
    }
}
