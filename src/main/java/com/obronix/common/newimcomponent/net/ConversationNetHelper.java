/*
 * Builds and posts conversation requests: first screen, newer and older pages by version,
 * mark-read, delete and the total unread count. Each method fills a private parameter class whose
 * endpoint annotation names the URL key, wraps the expected response type in RspNvwaDefault, and
 * returns HttpWorkerWrapper's Observable. Nothing is kept between calls. The list calls parse
 * RspConversationListEntity, while the others parse a subtype the caller gives.
 */
package com.obronix.common.newimcomponent.net;

import com.obronix.common.network.api.HttpWorkerWrapper;
import com.obronix.common.network.api.NvwaParamEntity;
import com.obronix.common.network.api.NvwaURLBuilder;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.model.NWRspDeleteConversationEntity;
import com.obronix.common.newimcomponent.api.model.NWRspMarkConversationReadEntity;
import com.obronix.common.newimcomponent.api.model.NWRspTotalUnReadCountEntity;
import com.obronix.common.newimcomponent.api.model.request.NWDeleteConversationRequest;
import com.obronix.common.newimcomponent.api.model.request.NWMarkConversationReadRequest;
import com.obronix.common.newimcomponent.api.model.request.NWTotalUnreadCountRequest;
import com.obronix.common.newimcomponent.domain.entity.RspConversationListEntity;

import androidx.annotation.Nullable;

import app.net.request.ApiRequest;

import rx.Observable;

public class ConversationNetHelper {

    /**
     * history and newConversations send the same version_id and extra and differ only in the URL
     * key.
     */
    public static Observable<RspNvwaDefault<RspConversationListEntity>> history(long versionId, Object extra){
        RqConversationHistoryParams params = new RqConversationHistoryParams();
        params.version_id = versionId;
        params.extra = extra;
        RspNvwaDefault<RspConversationListEntity>
                rsp = new RspNvwaDefault<>(RspConversationListEntity.class);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }


    public static Observable<RspNvwaDefault<RspConversationListEntity>> newConversations(long versionId, Object extra){
        RqNewConversationParams params = new RqNewConversationParams();
        params.version_id = versionId;
        params.extra = extra;
        RspNvwaDefault<RspConversationListEntity>
                rsp = new RspNvwaDefault<>(RspConversationListEntity.class);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }



    /**
     * The first-screen request sends only extra, with no version.
     */
    public static Observable<RspNvwaDefault<RspConversationListEntity>> firstScreen(Object extra){
        RqFirstScreenParams params = new RqFirstScreenParams();
        params.extra = extra;
        RspNvwaDefault<RspConversationListEntity>
                rsp = new RspNvwaDefault<>(RspConversationListEntity.class);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }

    /**
     * Copies conversation type, target id and extra from the request; returnTypeClazz lets the
     * wrapper parse the reply into the caller's T.
     */
    public static <T extends NWRspMarkConversationReadEntity<?>> Observable<RspNvwaDefault<T>> markRead(NWMarkConversationReadRequest request, Class<T> returnTypeClazz){
        RqMarkConversationReadParams params = new RqMarkConversationReadParams();
        params.extra = request.extra;
        params.conversation_type = request.conversationType;
        params.target_id = request.targetId;
        RspNvwaDefault<T>
                rsp = new RspNvwaDefault<>(returnTypeClazz);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }

    /**
     * Same fields as markRead, posted to the delete endpoint.
     */
    public static <T extends NWRspDeleteConversationEntity<?>> Observable<RspNvwaDefault<T>> delete(NWDeleteConversationRequest request, Class<T> returnTypeClazz){
        RqDeleteConversationParams params = new RqDeleteConversationParams();
        params.extra = request.extra;
        params.conversation_type = request.conversationType;
        params.target_id = request.targetId;
        RspNvwaDefault<T>
                rsp = new RspNvwaDefault<>(returnTypeClazz);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }

    /**
     * A null request is allowed and leaves extra at its default of null.
     */
    public static <T extends NWRspTotalUnReadCountEntity<?>> Observable<RspNvwaDefault<T>> totalUnreadCount(@Nullable NWTotalUnreadCountRequest request, Class<T> returnTypeClazz){
        RqTotalUnreadCountParams params = new RqTotalUnreadCountParams();
        if(request != null){
            params.extra = request.extra;
        }
        RspNvwaDefault<T>
                rsp = new RspNvwaDefault<>(returnTypeClazz);
        return HttpWorkerWrapper.post(params, rsp, null, (byte) 0);
    }

    /**
     * Carries only extra, so the unread count request names no conversation.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_UNREAD_COUNT")
    private static class RqTotalUnreadCountParams extends NvwaParamEntity {
        public Object extra;
    }

    /**
     * Delete and mark-read share the same three fields and differ only in the URL key.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_CONVERSATION_DEL")
    private static class RqDeleteConversationParams extends NvwaParamEntity {
        public long target_id;
        public int conversation_type;
        public Object extra;
    }

    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_CONVERSATION_READ")
    private static class RqMarkConversationReadParams extends NvwaParamEntity {
        public long target_id;
        public int conversation_type;
        public Object extra;
    }

    /**
     * Separate from ChatNetHelper's class of the same name, with its own conversation first-screen
     * URL key.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_FIRST_SCREEN_CONVERSATION")
    private static class RqFirstScreenParams extends NvwaParamEntity {
        public Object extra;
    }

    /**
     * version_id is sent exactly as the caller passes it, with no checks.
     */
    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_HISTORY_CONVERSATION")
    private static class RqConversationHistoryParams extends NvwaParamEntity {
        public long version_id;
        public Object extra;
    }

    @ApiRequest.Endpoint(builder = NvwaURLBuilder.class, urlKey = "IMCENTER_MESSAGE_V2_NEW_CONVERSATION")
    private static class RqNewConversationParams extends NvwaParamEntity {
        public long version_id;
        public Object extra;
    }



}
