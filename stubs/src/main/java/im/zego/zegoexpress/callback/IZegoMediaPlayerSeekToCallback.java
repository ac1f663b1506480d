/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the end
 * of a media player's seek.
 */
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerSeekToCallback {
    void onSeekToTimeCallback(int errorCode);
}
