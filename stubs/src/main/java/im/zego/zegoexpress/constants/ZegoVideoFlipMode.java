/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): how a video frame is mirrored.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoFlipMode {
    NO_FLIP,
    X_FLIP,
    Y_FLIP,
    XY_FLIP
}
