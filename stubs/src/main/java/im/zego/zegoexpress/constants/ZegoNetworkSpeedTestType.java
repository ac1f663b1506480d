/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the direction of a network speed test.
 */
package im.zego.zegoexpress.constants;

public enum ZegoNetworkSpeedTestType {
    UPLINK(0),
    DOWNLINK(1);

    private final int value;

    ZegoNetworkSpeedTestType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
