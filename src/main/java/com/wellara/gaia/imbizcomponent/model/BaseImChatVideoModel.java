/*
 * Holds a video-call record row. The boxed call fields sit beside a primitive send status.
 */
package com.wellara.gaia.imbizcomponent.model;

/**
 * A video-call record row (content type 122): the call's status (1 done, 2 cancelled, 3 rejected,
 * 4 missed), its length in seconds, and the send status of the row (0 sent, 1 sending, 2 failed).
 */
public class BaseImChatVideoModel extends BaseMessageModel {
    /**
     * Boxed, so null until set, in the same way as VideoContent.status.
     */
    public Integer status;
    public Long duration;
    /**
     * Primitive, so a new row starts at 0, which is the sent state in the listed codes.
     */
    public int sendStatus;

    public BaseImChatVideoModel(long id) {
        super(id);
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
