/*
 * Request to send a text message to one user, holding the text plus sender and receiver info from
 * the private base request. The private constructor makes the nested Builder the only way to
 * create one. The Builder keeps the text, both users' uid, nick and portrait, and optional extra
 * in public fields set by chaining setters. build() copies the text and creates one new
 * UserInfoEntity per user. No field is validated, so anything left unset reaches the request as 0
 * or null.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;

public class NWSendPrivateTextMsgRequest extends NWBaseSendPrivateMsgRequest {

    /**
     * 发送消息文本内容
     */
    public String content;

    /**
     * Private, so requests are only built through the nested Builder.
     */
    private NWSendPrivateTextMsgRequest() {
    }

    /**
     * Its public fields can be written directly as well as through the setters; build() reads them
     * at call time.
     */
    public static class Builder {

        /**
         * 可以不传
         */
        public Object extra;

        /**
         * 消息文本内容
         */
        public String content;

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
         * Each call yields a new request with its own sender and receiver objects, so changing the
         * builder later leaves earlier requests untouched.
         */
        public NWSendPrivateTextMsgRequest build() {
            NWSendPrivateTextMsgRequest request = new NWSendPrivateTextMsgRequest();
            // The text is copied as given; a text never set reaches the request as null.
            request.content = content;

            UserInfoEntity senderInfo = new UserInfoEntity();
            senderInfo.uid = senderUid;
            senderInfo.nick = senderNick;
            senderInfo.portrait = senderPortrait;
            request.senderInfo = senderInfo;

            // Receiver data is filled from the builder fields even when receiverInfo was never
            // called, giving uid 0 and null nick and portrait.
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
        public Builder content(String content) {
            // Stored without trimming or a length check; a later call replaces the earlier text.
            this.content = content;
            return this;
        }

        /**
         * 发送的扩展数据
         */
        public Builder extra(Object extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 发送消息发送者
         *
         * @param senderUid      用户id
         * @param senderNick     用户nick
         * @param senderPortrait 用户头像地址
         */
        public Builder senderInfo(long senderUid, String senderNick, String senderPortrait) {
            this.senderUid = senderUid;
            this.senderNick = senderNick;
            this.senderPortrait = senderPortrait;
            return this;
        }

        /**
         * 发送消息接收者
         *
         * @param receiverUid      用户id
         * @param receiverNick     用户nick
         * @param receiverPortrait 用户头像地址
         */
        public Builder receiverInfo(long receiverUid, String receiverNick, String receiverPortrait) {
            // All three receiver values are overwritten together, so calling this twice keeps only
            // the second set.
            this.receiverUid = receiverUid;
            this.receiverNick = receiverNick;
            this.receiverPortrait = receiverPortrait;
            return this;
        }
    }
}
