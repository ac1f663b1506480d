/*
 * Message content for video-call records. Both fields are boxed, so either can be null and must be
 * checked before it is unboxed.
 */
package com.wellara.gaia.imbizcomponent.messagecontent;

import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

/**
 * Content of a video-call record message (custom type 122): the call's length in seconds and how
 * it ended (1 done, 2 cancelled, 3 rejected, 4 missed).
 */
public class VideoContent extends BaseMessageContent {
    public Long duration;
    public Integer status;

    public Long getDuration() {
        return duration;
    }

    public Integer getStatus() {
        return status;
    }
}
