/* Stand-in for the YouTu face library's DataPack (com.tencent.youtuface), not served: the reflection's measures that come with its upload data (the colours shown and those a face reflected). */
package com.tencent.youtuface;

public class DataPack {
    public final int colors;
    public final int reflected;

    public DataPack(int colors, int reflected) {
        this.colors = colors;
        this.reflected = reflected;
    }
}
