/*
 * Request to send a custom-content message to a group, with a typed content object and its custom
 * content type number. It also carries the group id and sender info from the group base. The
 * constructor is private, so the nested Builder is the only way to make one. The Builder's
 * chaining setters fill its own public fields. build() copies content, contentType and targetId as
 * they are, and packs the sender's uid, nick and portrait into a new UserInfoEntity. Nothing is
 * validated, so unset values reach the request as 0 or null.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

public class NWSendGroupCustomMsgRequest<T extends BaseMessageContent> extends NWBaseSendGroupMsgRequest {

    /**
     * 消息体
     */
    public T content;

    /**
     * 自定义消息的消息类型
     */
    public int contentType;

    /**
     * Private, so instances come only from the nested Builder.
     */
    private NWSendGroupCustomMsgRequest() {
    }

    /**
     * The type parameter must match the request's, so build() returns a request typed to the same
     * content class.
     */
    public static class Builder<T extends BaseMessageContent> {

        /**
         * 可以不传
         */
        public Object extra;

        /**
         * 消息内容
         */
        public T content;

        /**
         * 消息类型，主要用于自定义消息
         */
        public int contentType;

        /**
         * 群id
         */
        public long targetId;

        /**
         * 发送者 Id
         */
        public long senderUid;

        /**
         * 发送者 Nick
         */
        public String senderNick;

        /**
         * 发送者 头像地址
         */
        public String senderPortrait;

        /**
         * A new request and sender object are made per call; content and extra are shared by
         * reference, not copied. A targetId never set arrives as 0.
         */
        public NWSendGroupCustomMsgRequest<T> build() {
            NWSendGroupCustomMsgRequest<T> request = new NWSendGroupCustomMsgRequest<>();
            request.content = content;
            request.contentType = contentType;
            request.targetId = targetId;
            UserInfoEntity senderInfo = new UserInfoEntity();
            senderInfo.uid = senderUid;
            senderInfo.nick = senderNick;
            senderInfo.portrait = senderPortrait;
            request.senderInfo = senderInfo;
            request.extra = extra;
            return request;
        }

        /**
         * 发送的消息内容
         */
        public Builder<T> content(T content, int customContentType) {
            // Content and its custom type number are set in one call, keeping them together; a
            // later call replaces both.
            this.content = content;
            this.contentType = customContentType;
            return this;
        }

        /**
         * 发送的扩展数据
         */
        public Builder<T> extra(Object extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 发送消息的目标群
         *
         * @param targetId 群id
         */
        public Builder<T> targetId(long targetId) {
            // Only stored here; the group id is first copied into a request when build() runs.
            this.targetId = targetId;
            return this;
        }

        /**
         * 发送消息发送者
         *
         * @param senderUid 用户id
         */
        public Builder<T> senderInfo(long senderUid, String senderNick, String senderPortrait) {
            // Calling this again overwrites all three sender values at once, including with null.
            this.senderUid = senderUid;
            this.senderNick = senderNick;
            this.senderPortrait = senderPortrait;
            return this;
        }
    }
}
