package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoPlayerVideoLayer;

/**
 * Player configuration object.
 */
public class ZegoPlayerConfig {

    /**
     * Player video layer.
     */

    @Deprecated
    public ZegoPlayerVideoLayer videoLayer;

    /**
     * Streaming CDN configuration. Set this property to pull streams from third-party CDNs only (not from the ZEGO streaming media CDN).
     */
    public ZegoCDNConfig cdnConfig;


}
