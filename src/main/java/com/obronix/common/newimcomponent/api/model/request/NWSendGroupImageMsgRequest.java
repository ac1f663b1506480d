/*
 * Request to send an image message to a group, identified by a file URI string, plus the group id
 * and sender info from the group base. Creation goes through the nested Builder only, since the
 * constructor is private. The Builder stores each value passed to its chaining setters. build()
 * copies fileUri and targetId into a new request, wraps the sender's uid, nick and portrait in a
 * new UserInfoEntity, and attaches the optional extra. The URI string is passed on as given, with
 * no check on its format.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;

public class NWSendGroupImageMsgRequest extends NWBaseSendGroupMsgRequest {

    /**
     * 要发送的图片 file uri 地址
     */
    public String fileUri;

    /**
     * Private, so only the nested Builder creates requests.
     */
    private NWSendGroupImageMsgRequest() {
    }

    /**
     * Not generic, unlike the custom-content builders, because the image is referenced by a plain
     * string.
     */
    public static class Builder {

        /**
         * 可以不传
         */
        public Object extra;

        /**
         * 消息内容 这个字段用于图片消息类
         */
        public String fileUri;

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
         * Each call builds a new request and a new sender object, so reusing the builder with a
         * changed fileUri gives a separate request. Fields never set come through as 0 or null,
         * e.g. targetId 0.
         */
        public NWSendGroupImageMsgRequest build() {
            NWSendGroupImageMsgRequest request = new NWSendGroupImageMsgRequest();
            request.fileUri = fileUri;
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
         * 发送的扩展数据
         */
        public Builder extra(Object extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 要发送的图片 file uri 地址
         *
         * @param fileUri 发送的图片 file uri 地址
         */
        public Builder fileUri(String fileUri) {
            // The value is kept as given; a null or empty string is not rejected here or in
            // build().
            this.fileUri = fileUri;
            return this;
        }

        /**
         * 发送消息的目标群
         *
         * @param targetId 群id
         */
        public Builder targetId(long targetId) {
            this.targetId = targetId;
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
    }
}
