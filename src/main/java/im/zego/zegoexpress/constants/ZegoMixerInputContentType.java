package im.zego.zegoexpress.constants;

/**
 * Mixer task input content type
 */
public enum ZegoMixerInputContentType {

    /**
     * The audio stream that makes up the stream.
     */
    AUDIO (0),

    /**
     * The video stream that makes up the stream.
     */
    VIDEO (1);

    /**
     * Public and non-final, so assigning it changes lookups by value.
     */
    public int value;

    private ZegoMixerInputContentType(int value) {
        this.value = value;
    }

    /**
     * Maps a raw integer to its constant: 0 gives AUDIO, 1 gives VIDEO, and any other value
     * returns null rather than throwing, so callers must check for null.
     */
    public static ZegoMixerInputContentType getZegoMixerInputContentType(int value) {
        try {
            if (AUDIO.value() == value) {
                return AUDIO;
            } else if (VIDEO.value() == value) {
                return VIDEO;
            } else {
                return null;
            }
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
    }

    public int value() {
        return value;
    }
};
