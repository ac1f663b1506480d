/*
 * The base every row kind extends, and it is what the list adapter holds through the Item
 * interface. Only the id is set at construction, and everything else is filled through the
 * setters.
 */
package com.wellara.gaia.imbizcomponent.model;

import com.wellara.gaia.commoncomponent.user.entity.GSProfile;

import app.recycler.item.Item;

/**
 * One message row of the chat screen: the message id, its sender (userMModel), when it was made,
 * and the conversation it belongs to (targetId, conversationType 1 private / 2 group). The row
 * kinds (text, image, voice, video call, gift, service card) extend it.
 */
public class BaseMessageModel implements Item {
    /**
     * Boxed, although the constructor takes a primitive, so setMsgId(null) can clear it later.
     */
    public Long msgId;
    public GSProfile userMModel;
    /**
     * Boxed and null until set, so code that compares times has to handle a row with no time.
     */
    public Long createTime;
    /**
     * The peer's uid or the group's id, depending on conversationType; 0 until it is set.
     */
    public long targetId;
    /**
     * 0 until it is set, which is neither the private value (1) nor the group value (2).
     */
    public int conversationType;

    public BaseMessageModel(long id) {
        this.msgId = id;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public GSProfile getUserMModel() {
        return userMModel;
    }

    public void setUserMModel(GSProfile userMModel) {
        this.userMModel = userMModel;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }
}
