/*
 * Request to send an image to one user, given as a file URI string, with sender and receiver info
 * from the private base request. Instances come only from the nested Builder, since the
 * constructor is private. The Builder's chaining setters store the URI, both users' uid, nick and
 * portrait, and optional extra data. build() copies the URI, creates a separate UserInfoEntity for
 * each user and attaches the extra. The URI string is passed on unchanged and unchecked.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;

public class NWSendPrivateImageMsgRequest extends NWBaseSendPrivateMsgRequest {

    /**
     * 发送的图片 file uri 地址
     */
    public String fileUri;

    /**
     * Private, leaving creation to the nested Builder.
     */
    private NWSendPrivateImageMsgRequest() {
    }

    /**
     * Setters may be called in any order; the result depends only on the values held when build()
     * runs.
     */
    public static class Builder {

        /**
         * 可以不传
         */
        public Object extra;

        /**
         * 要发送的图片 file uri 地址
         */
        public String fileUri;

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
         * One builder can produce several independent requests, since each call makes a new
         * request and new user objects.
         */
        public NWSendPrivateImageMsgRequest build() {
            NWSendPrivateImageMsgRequest request = new NWSendPrivateImageMsgRequest();

            // Copied as given; a fileUri never set reaches the request as null.
            request.fileUri = fileUri;

            UserInfoEntity senderInfo = new UserInfoEntity();
            senderInfo.uid = senderUid;
            senderInfo.nick = senderNick;
            senderInfo.portrait = senderPortrait;
            request.senderInfo = senderInfo;

            // The receiver object is always created, so without a receiverInfo call it has uid 0
            // and null nick and portrait.
            UserInfoEntity receiverInfo = new UserInfoEntity();
            receiverInfo.uid = receiverUid;
            receiverInfo.nick = receiverNick;
            receiverInfo.portrait = receiverPortrait;
            request.receiverInfo = receiverInfo;

            request.extra = extra;

            return request;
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
         * @param senderUid 用户id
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
         * @param receiverUid 用户id
         */
        public Builder receiverInfo(long receiverUid, String receiverNick, String receiverPortrait) {
            this.receiverUid = receiverUid;
            this.receiverNick = receiverNick;
            this.receiverPortrait = receiverPortrait;
            return this;
        }

        /**
         * 要发送的图片 file uri 地址
         *
         * @param fileUri 发送的图片 file uri 地址
         */
        public Builder fileUri(String fileUri) {
            // Only stored here; nothing opens or checks the URI at this point.
            this.fileUri = fileUri;
            return this;
        }
    }
}
