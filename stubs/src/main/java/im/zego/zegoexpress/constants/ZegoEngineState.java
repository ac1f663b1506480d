/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here): whether the engine is started (once audio or video is in use) or stopped.
 */
package im.zego.zegoexpress.constants;

public enum ZegoEngineState {
    START(0),
    STOP(1);

    private final int value;

    ZegoEngineState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
