/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the format of an encoded video frame.
 */
package im.zego.zegoexpress.entity;

public class ZegoVideoEncodedFrameParam {
    public int width;
    public int height;
    public boolean isKeyFrame;
}
