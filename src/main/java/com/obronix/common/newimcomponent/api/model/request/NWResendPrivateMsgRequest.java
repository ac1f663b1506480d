/*
 * Request to resend an existing message entity in a private chat. Sender and receiver info are
 * inherited from the private base request. The constructor is private, so instances come only from
 * the nested Builder. The Builder collects the entity, optional extra data, and the uid, nick and
 * portrait of both users. build() copies these into a new request, creating a separate
 * UserInfoEntity for each side. Setters return the builder, so calls can be chained in any order
 * before build().
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

public class NWResendPrivateMsgRequest<T extends NWChatMessageEntity<?>> extends NWBaseSendPrivateMsgRequest {

    /**
     * 重发消息实体
     */
    public T msgEntity;

    /**
     * Private so that only the nested Builder, which may reach private members of its enclosing
     * class, can create instances.
     */
    private NWResendPrivateMsgRequest() {
    }

    /**
     * Each setter only stores values; nothing is checked or combined until build() runs.
     */
    public static class Builder<T extends NWChatMessageEntity<?>> {

        /**
         * 可以不传
         */
        public Object extra;

        /**
         * 重发消息实体
         */
        public T msgEntity;

        /**
         * 发送者 userId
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
         * 接收者 userId
         */
        public long receiverUid;
        /**
         * 接收者 user nick
         */
        public String receiverNick;
        /**
         * 接收者 头像地址
         */
        public String receiverPortrait;

        /**
         * Every call yields a new request with new user objects. Values set on the builder
         * afterwards do not change requests already built, but msgEntity and extra are shared by
         * reference.
         */
        public NWResendPrivateMsgRequest<T> build() {
            NWResendPrivateMsgRequest<T> request = new NWResendPrivateMsgRequest<>();
            request.msgEntity = msgEntity;
            UserInfoEntity senderInfo = new UserInfoEntity();
            senderInfo.uid = senderUid;
            senderInfo.nick = senderNick;
            senderInfo.portrait = senderPortrait;
            request.senderInfo = senderInfo;

            // The receiver object is created even if receiverInfo was never called, giving uid 0
            // and null nick and portrait.
            UserInfoEntity receiverInfo = new UserInfoEntity();
            receiverInfo.uid = receiverUid;
            receiverInfo.nick = receiverNick;
            receiverInfo.portrait = receiverPortrait;
            request.receiverInfo = receiverInfo;

            // extra may be null; the builder marks it as something that need not be passed.
            request.extra = extra;

            return request;
        }

        /**
         * 发送的扩展数据
         */
        public Builder<T> extra(Object extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 需要重发的消息实体
         */
        public Builder<T> msgEntity(T msgEntity) {
            this.msgEntity = msgEntity;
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
         * The three receiver values are stored together, so a second call replaces all of them,
         * e.g. passing a null nick clears a nick set earlier.
         */
        public Builder<T> receiverInfo(long receiverUid, String receiverNick, String receiverPortrait) {
            this.receiverUid = receiverUid;
            this.receiverNick = receiverNick;
            this.receiverPortrait = receiverPortrait;
            return this;
        }

    }
}
