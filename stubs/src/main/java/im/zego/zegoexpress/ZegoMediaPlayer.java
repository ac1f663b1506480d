/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): a media player made by the engine; the app makes none, so the stand-in only names the type that the player callbacks hand back.
 */
package im.zego.zegoexpress;

public abstract class ZegoMediaPlayer {
}
