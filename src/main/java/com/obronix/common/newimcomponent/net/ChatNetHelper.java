/*
 * Builds and posts chat message requests: sending text or image messages, and fetching
 * first-screen, newer and older message lists for one conversation. Each call fills a private
 * parameter object whose endpoint annotation names the URL key, wraps the expected response class
 * in RspNvwaDefault, and returns HttpWorkerWrapper's Observable. No state is kept between calls.
 */
package com.obronix.common.newimcomponent.net;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.network.api.HttpWorkerWrapper;
import com.obronix.common.network.api.NvwaParamEntity;
import com.obronix.common.network.api.NvwaURLBuilder;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.domain.entity.RspFirstScreenEntity;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;
import com.obronix.common.newimcomponent.net.model.NWImageContent;

import androidx.annotation.Nullable;

import app.net.request.ApiRequest;
import app.model.MessageListResponse;

import rx.Observable;

public class ChatNetHelper {


    /**
     * Text is wrapped in a plain BaseMessageContent and sent with message type 1; image messages
     * use type 2.
     */
    public static <T extends NWChatMessageEntity<?>> Observable<RspNvwaDefault<T>> sendTextMessage(String content, long target_id, int conversation_type, long seq_id, @Nullable Object extra, @Nullable UserInfoEntity sender_info, @Nullable UserInfoEntity receive_info, Class<T> returnTypeClazz) {
        BaseMessageContent messageContent = new BaseMessageContent();
        messageContent.content = content;
        return sendMessage(messageContent, 1, target_id, conversation_type, seq_id, extra, sender_info, receive_info, returnTypeClazz);
    }


    /**
     * The public fields carry the send request's parameters; extra, sender_info and receive_info
     * may be null.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_SEND")
    private static class RqSendChatMsgParams extends NvwaParamEntity {
        public long target_id;
        public int conversation_type;
        public int type;
        public long seq_id;
        public BaseMessageContent content;
        public Object extra;
        public UserInfoEntity sender_info;
        public UserInfoEntity receive_info;
    }

    /**
     * Same fields as RqNewMsgParams; only the URL key differs.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_HISTORY_LIST")
    private static class RqHistoryParams extends NvwaParamEntity {
        public long target_id;
        public int conversation_type;
        public long version_id;
        public Object extra;
    }

    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_NEW_LIST")
    private static class RqNewMsgParams extends NvwaParamEntity {
        public long target_id;
        public int conversation_type;
        public long version_id;
        public Object extra;
    }

    /**
     * First-screen requests carry no version, only the conversation and extra.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_FIRST_SCREEN")
    private static class RqFirstScreenParams extends NvwaParamEntity {
        public long target_id;
        public int conversation_type;
        public Object extra;
    }

    /**
     * Image content is passed through unchanged, as NWImageContent satisfies sendMessage's
     * BaseMessageContent bound.
     */
    public static <T extends NWChatMessageEntity<?>> Observable<RspNvwaDefault<T>> sendImageMessage(NWImageContent content, long target_id, int conversation_type, long seq_id, @Nullable Object extra, @Nullable UserInfoEntity senderInfo, @Nullable UserInfoEntity receiverInfo, Class<T> returnTypeClazz) {
        return sendMessage(content, 2, target_id, conversation_type, seq_id, extra, senderInfo, receiverInfo, returnTypeClazz);
    }

    /**
     * type selects the message kind, 1 for text and 2 for image as used above; seq_id travels with
     * the message as given.
     */
    public static <T extends NWChatMessageEntity<?>, C extends BaseMessageContent> Observable<RspNvwaDefault<T>> sendMessage(C content, int type, long target_id, int conversation_type, long seq_id, @Nullable Object extra, @Nullable UserInfoEntity senderInfo, @Nullable UserInfoEntity receiverInfo, Class<T> returnTypeClazz) {
        RqSendChatMsgParams params = new RqSendChatMsgParams();
        params.content = content;
        params.type = type;
        params.conversation_type = conversation_type;
        params.seq_id = seq_id;
        params.target_id = target_id;
        params.extra = extra;
        params.sender_info = senderInfo;
        params.receive_info = receiverInfo;
        // Passing the class lets the response wrapper parse the payload into the caller's message
        // type T.
        RspNvwaDefault<T> rspNvwaDefault = new RspNvwaDefault<>(returnTypeClazz);
        return HttpWorkerWrapper.post(params, rspNvwaDefault, null, (byte) 0);
    }

    /**
     * Fetches the first screen of one conversation, parsed as RspFirstScreenEntity.
     */
    public static Observable<RspNvwaDefault<RspFirstScreenEntity>> firstScreen(int conversation_type, long target_id, Object extra) {
        RqFirstScreenParams params = new RqFirstScreenParams();
        params.conversation_type = conversation_type;
        params.target_id = target_id;
        params.extra = extra;
        RspNvwaDefault<RspFirstScreenEntity> rsp = new RspNvwaDefault<>(RspFirstScreenEntity.class);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }

    /**
     * newMessages and history build identical parameters and differ only in the endpoint; both
     * pass version_id as given and parse MessageListResponse.
     */
    public static Observable<RspNvwaDefault<MessageListResponse>> newMessages(int conversation_type, long target_id, long version_id, Object extra) {
        RqNewMsgParams params = new RqNewMsgParams();
        params.conversation_type = conversation_type;
        params.target_id = target_id;
        params.version_id = version_id;
        params.extra = extra;
        RspNvwaDefault<MessageListResponse> rsp = new RspNvwaDefault<>(MessageListResponse.class);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }

    public static Observable<RspNvwaDefault<MessageListResponse>> history(int conversation_type, long target_id, long version_id, Object extra) {
        RqHistoryParams params = new RqHistoryParams();
        params.conversation_type = conversation_type;
        params.target_id = target_id;
        params.version_id = version_id;
        params.extra = extra;
        RspNvwaDefault<MessageListResponse> rsp = new RspNvwaDefault<>(MessageListResponse.class);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }


}
