/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the encoding the engine asks a custom capture for.
 */
package im.zego.zegoexpress.entity;

public class ZegoTrafficControlInfo {
    public int fps;
    public int bitrate;
    public int width;
    public int height;
}
