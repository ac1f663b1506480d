/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the quality of a published stream.
 */
package im.zego.zegoexpress.entity;

public class ZegoPublishStreamQuality {
    public double videoCaptureFPS;
    public double videoSendFPS;
    public double videoKBPS;
    public double audioKBPS;
    public int rtt;
    public double packetLostRate;
}
