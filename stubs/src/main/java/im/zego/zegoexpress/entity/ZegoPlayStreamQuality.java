/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the quality of a played stream.
 */
package im.zego.zegoexpress.entity;

public class ZegoPlayStreamQuality {
    public double videoRecvFPS;
    public double videoKBPS;
    public double audioKBPS;
    public int rtt;
    public double packetLostRate;
}
