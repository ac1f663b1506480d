/*
 * Request to send a plain text message to a group, holding the text, the group id and the sender
 * info from the group base. The private constructor leaves the nested Builder as the only way to
 * create it. The Builder's chaining setters store the text, group id, sender values and optional
 * extra. build() copies them into a new request and makes a new UserInfoEntity from the sender's
 * uid, nick and portrait. No value is checked, so a missing text stays null and a missing group id
 * stays 0.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;

public class NWSendGroupTextMsgRequest extends NWBaseSendGroupMsgRequest {

    /**
     * 发送消息文本内容
     */
    public String content;

    /**
     * Private so that requests are only made by the nested Builder.
     */
    private NWSendGroupTextMsgRequest() {
    }

    /**
     * Its public fields can also be written directly; build() reads them as they are at call time.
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
         * A fresh request and sender object come from each call, so one builder can produce
         * several independent requests.
         */
        public NWSendGroupTextMsgRequest build() {
            NWSendGroupTextMsgRequest request = new NWSendGroupTextMsgRequest();
            request.content = content;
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
        public Builder content(String content) {
            // The text is stored as given, with no trimming or length check before build() copies
            // it.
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
