/*
 * Request to send a custom-content message to one user, with a typed content object, its custom
 * content type number, and sender and receiver info from the private base. The private constructor
 * limits creation to the nested Builder. The Builder's chaining setters fill its public fields.
 * build() copies content and contentType, makes one new UserInfoEntity for the sender and another
 * for the receiver, then attaches the optional extra. Nothing is validated: a receiver never set
 * arrives as uid 0 with null nick and portrait.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

public class NWSendPrivateCustomMsgRequest<T extends BaseMessageContent> extends NWBaseSendPrivateMsgRequest {

    /**
     * 消息体
     */
    public T content;

    /**
     * 自定义消息的消息类型
     */
    public int contentType;

    /**
     * Private, so the only way to obtain an instance is through the nested Builder.
     */
    private NWSendPrivateCustomMsgRequest() {
    }

    /**
     * The Builder's type parameter fixes the content class, so content() accepts only that type
     * and build() returns a request typed the same way.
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
         * 接收者 Id
         */
        public long receiverUid;
        /**
         * 接收者 Nick
         */
        public String receiverNick;
        /**
         * 接收者 头像地址
         */
        public String receiverPortrait;

        /**
         * Each call creates a new request and two new user objects; content and extra are shared
         * by reference with the builder.
         */
        public NWSendPrivateCustomMsgRequest<T> build() {
            NWSendPrivateCustomMsgRequest<T> request = new NWSendPrivateCustomMsgRequest<>();
            request.content = content;
            // The custom type number is copied unchanged; if content() was never called it stays 0
            // and content stays null.
            request.contentType = contentType;

            UserInfoEntity senderInfo = new UserInfoEntity();
            senderInfo.uid = senderUid;
            senderInfo.nick = senderNick;
            senderInfo.portrait = senderPortrait;
            request.senderInfo = senderInfo;

            // The receiver is filled from the builder's loose fields, so it exists even when
            // receiverInfo was never called.
            UserInfoEntity receiverInfo = new UserInfoEntity();
            receiverInfo.uid = receiverUid;
            receiverInfo.nick = receiverNick;
            receiverInfo.portrait = receiverPortrait;
            request.receiverInfo = receiverInfo;

            request.extra = extra;

            return request;
        }

        /**
         * 发送的消息内容
         */
        public Builder<T> content(T content, int customContentType) {
            // The body and its custom type number are always stored in one step, so they cannot
            // drift apart through this setter.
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
         * 发送消息发送者
         *
         * @param senderUid 用户id
         */
        public Builder<T> senderInfo(long senderUid, String senderNick, String senderPortrait) {
            this.senderUid = senderUid;
            this.senderNick = senderNick;
            this.senderPortrait = senderPortrait;
            return this;
        }

        /**
         * 发送消息接收者
         *
         * @param receiverUid 用户id
         */
        public Builder<T> receiverInfo(long receiverUid, String receiverNick, String receiverPortrait) {
            // All three receiver values are replaced together on each call, including by null.
            this.receiverUid = receiverUid;
            this.receiverNick = receiverNick;
            this.receiverPortrait = receiverPortrait;
            return this;
        }
    }
}
