/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the state of relaying a stream to a CDN.
 */
package im.zego.zegoexpress.entity;

public class ZegoStreamRelayCDNInfo {
    public String url;
    public long stateTime;
}
