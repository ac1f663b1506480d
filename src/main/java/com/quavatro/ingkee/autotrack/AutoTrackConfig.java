/*
 * Plain public fields with no checks; AutoTrackManager swaps whole instances through initAutoTrack
 * and refreshAutoTrackConfig.
 */
package com.quavatro.ingkee.autotrack;

/**
 * Settings of the automatic page tracking ({@link AutoTrackManager}): the app's autotrack ids, its
 * business name, the address the page events go to, and whether to log them.
 */
public class AutoTrackConfig {
    public String appid;
    public String appToken;
    public String userToken;
    public String biz;
    /**
     * While this is null or empty, events keep waiting instead of being sent.
     */
    public String configUrl;
    public boolean debuggable;
}
