/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the pixel format of a video frame.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoFrameFormat {
    UNKNOWN,
    I420,
    NV12,
    NV21,
    BGRA32,
    RGBA32,
    ARGB32,
    ABGR32,
    I422
}
