package im.zego.zegoexpress.entity;

/**
 * Network quality probe result.
 */
public class ZegoNetworkSpeedTestQuality {

    /**
     * Number of packet loss. Range: 0-100, Separate percentage (70 means 70%).
     */
    public int packetLostRate;

    /**
     * Network round trip time, Unit: (ms), -1 means the format parsing is wrong.
     */
    public int rtt;

    /**
     * Quality Probe Connection time, Unit: (ms).
     */
    public int connectCost;

}
