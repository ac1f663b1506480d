/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): which video layer a player pulls.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerVideoLayer {
    AUTO,
    BASE,
    BASE_EXTEND
}
