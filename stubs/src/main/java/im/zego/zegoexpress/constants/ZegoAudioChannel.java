/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): the channel count of audio data.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioChannel {
    UNKNOWN,
    MONO,
    STEREO
}
