/*
 * Request to resend an existing message entity, carrying the entity and the current user's sender
 * info. It is filled through the nested Builder. Its setters store values in the builder's own
 * fields and return the builder for chaining. build() then copies them into a new request and
 * wraps uid, nick and portrait into a fresh UserInfoEntity. The class extends the plain base
 * request, not the group base, so it has no group id field. The only target id present is the one
 * inside msgEntity. No constructor is declared, so the implicit public one also allows direct
 * creation.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

public class NWResendGroupMsgRequest<T extends NWChatMessageEntity<?>> extends NvwaBaseRequest {

    /**
     * 重发消息实体
     */
    public T msgEntity;

    /**
     * 重发消息发送者 当前用户
     */
    public UserInfoEntity senderInfo;

    /**
     * Fields are public, so they can be set directly or through the chaining setters; build()
     * reads whatever they hold when it is called.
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
         * Each call creates a new request and a new UserInfoEntity, so one builder can yield
         * several requests; msgEntity and extra are passed by reference, not copied. Anything
         * never set stays at its default, e.g. no senderInfo call gives uid 0 with null nick and
         * portrait.
         */
        public NWResendGroupMsgRequest<T> build() {
            NWResendGroupMsgRequest<T> request = new NWResendGroupMsgRequest<>();
            request.msgEntity = msgEntity;
            // The sender object is built here from the three loose builder fields, so it exists
            // even if senderInfo was never called.
            UserInfoEntity senderInfo = new UserInfoEntity();
            senderInfo.uid = senderUid;
            senderInfo.nick = senderNick;
            senderInfo.portrait = senderPortrait;
            request.senderInfo = senderInfo;
            // extra goes into the field inherited from the base request; it may be left null, as
            // the builder marks it optional.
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
    }
}
