/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): told when the engine is destroyed.
 */
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
