/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): a reliable room message.
 */
package im.zego.zegoexpress.entity;

public class ZegoReliableMessage {
    public String type;
    public int latestSeq;
    public String message;
    public ZegoUser updateUser;
    public long updateTime;
}
