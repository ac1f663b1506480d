/*
 * Implements NvwaImService by forwarding each call to the shared ImManager instance, or to
 * MessageContentRegistry for content-type registration. Calls are split by area. Session calls go
 * to ImManager itself, and long-connection listeners go to its connection listener methods. Unread
 * counts, conversation lists, read marks and deletions go to syncHelper. Chat message pages,
 * sending, inserting and resending go to conversationCache, and group operations go to
 * messageCache. The class keeps no fields of its own, and results arrive through the callback
 * passed in, typed by the Class argument where one is given.
 */
package app.im.service;

import com.obronix.common.newimcomponent.api.NvwaImService;
import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;
import com.obronix.common.newimcomponent.api.listener.CommonListener;
import com.obronix.common.newimcomponent.api.listener.ConversationListListener;
import com.obronix.common.newimcomponent.api.listener.ImLongConnectionListener;
import com.obronix.common.newimcomponent.api.listener.OnNewChatMessageListener;
import com.obronix.common.newimcomponent.api.listener.OnNewConversationListener;
import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.listener.TotalUnreadCountChangeListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.NWConversationEntity;
import com.obronix.common.newimcomponent.api.model.NWRspDeleteConversationEntity;
import com.obronix.common.newimcomponent.api.model.NWRspMarkConversationReadEntity;
import com.obronix.common.newimcomponent.api.model.NWRspTotalUnReadCountEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;
import com.obronix.common.newimcomponent.api.model.request.NWConversationListRequest;
import com.obronix.common.newimcomponent.api.model.request.NWCreateGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWDeleteConversationRequest;
import com.obronix.common.newimcomponent.api.model.request.NWDismissGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWGetGroupMemberListRequest;
import com.obronix.common.newimcomponent.api.model.request.NWInsertMessageRequest;
import com.obronix.common.newimcomponent.api.model.request.NWJoinGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWKickoutGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWMarkConversationReadRequest;
import com.obronix.common.newimcomponent.api.model.request.NWQuitGroupRequest;
import com.obronix.common.newimcomponent.api.model.request.NWResendGroupMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWResendPrivateMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupCustomMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupImageMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupTextMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateCustomMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateImageMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateTextMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWTotalUnreadCountRequest;
import com.obronix.common.newimcomponent.api.model.response.NWGroupInfoEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspDismissGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspGroupMemberListEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspKickoutGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspQuitGroupEntity;
import com.obronix.common.newimcomponent.api.model.response.NWRspjoinGroupEntity;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

import app.im.ImManager;
import app.chat.conversation2.MessageContentRegistry;

public class ImServiceImpl implements NvwaImService {

    //----------------------------基础登录-------------------------------

    @Override
    public void init() {
        // Initialization calls ImManager.release rather than ImManager.init. The user id reaches
        // ImManager.init only through login below.
        ImManager.getInstance().release();
    }

    /**
     * Passes the uid and the untyped extra object straight to ImManager.init without checking
     * either one.
     */
    @Override
    public void login(long uid, Object obj) {
        ImManager.getInstance().init(uid, obj);
    }

    /**
     * Ends the session through ImManager.logout alone, because this class holds no state of its
     * own to clear.
     */
    @Override
    public void logout() {
        ImManager.getInstance().logout();
    }


    //---------------------------------IM消息类型注册----------------------------------

    @Override
    public <T extends BaseMessageContent> void registerContentType(int contentType, Class<T> tClass) {
        // Stores the pair of numeric content type and BaseMessageContent subclass in the shared
        // MessageContentRegistry. Any handling of a duplicate or conflicting type happens there,
        // not here.
        MessageContentRegistry.getInstance().registerContentClass(contentType, tClass);
    }

    //------------------------------IM长连接代理----------------------------------

    @Override
    public void registerLongConnectionListener(ImLongConnectionListener imLongConnectionListener) {
        // Long-connection listeners are kept by ImManager, not by this class. To detach a
        // listener, pass the same instance to the unregister method below.
        ImManager.getInstance().addConnectionListener(imLongConnectionListener);
    }

    /**
     * The method name differs from the register method's because it follows the interface method
     * it overrides.
     */
    @Override
    public void unRegisterImLongConnectionListener(ImLongConnectionListener imLongConnectionListener) {
        ImManager.getInstance().removeConnectionListener(imLongConnectionListener);
    }
    //-----------------------------拉取会话总未读-----------------------------------------------
    @Override
    public <T extends NWRspTotalUnReadCountEntity<?>> void getTotalUnreadCount(NWTotalUnreadCountRequest request, Class<T> tClass, CommonListener<T> callback) {
        // Unread totals, conversation lists, read marks and deletions all go through ImManager's
        // syncHelper field, which is read again on every call. The result entity type comes from
        // tClass and is delivered through the CommonListener.
        ImManager.getInstance().syncHelper.getTotalUnreadCount(request, tClass, callback);
    }

    @Override
    public void registerTotalUnReadCountListener(TotalUnreadCountChangeListener listener) {
        // Total-unread-count change listeners are held by syncHelper. Pair each registration with
        // unRegisterTotalUnReadCountListener, passing the same instance.
        ImManager.getInstance().syncHelper.registerTotalUnReadCountListener(listener);
    }

    @Override
    public void unRegisterTotalUnReadCountListener(TotalUnreadCountChangeListener listener) {
        ImManager.getInstance().syncHelper.unRegisterTotalUnReadCountListener(listener);

    }

    //------------------------------会话列表拉取-------------------------------------------
    @Override
    public <T extends NWConversationEntity> void getConversationList(NWConversationListRequest request, Class<T> tClass, ConversationListListener<T> callback) {
        // The current conversation list goes through getConversationList and older pages through
        // getConversationHistoryList. Both take the same request type, entity class and
        // ConversationListListener, and differ only in the syncHelper method they call.
        ImManager.getInstance().syncHelper.getConversationList(request, tClass, callback);
    }

    @Override
    public <T extends NWConversationEntity> void getConversationHistoryList(NWConversationListRequest request, Class<T> tClass, ConversationListListener<T> callback) {
        ImManager.getInstance().syncHelper.getConversationHistoryList(request, tClass, callback);
    }

    @Override
    public <T extends NWConversationEntity> void registerConversationListener(Class<T> tClass, OnNewConversationListener<T> listener) {
        // Registration takes the entity class so that new-conversation notices reach the listener
        // as T. Unregistration below takes only the listener, with a wildcard type.
        ImManager.getInstance().syncHelper.registerConversationListener(tClass, listener);
    }

    @Override
    public void unRegisterNewConversationListener(OnNewConversationListener<?> listener) {
        ImManager.getInstance().syncHelper.unRegisterNewConversationListener(listener);
    }

    //--------------------------------会话-------------------------------

    @Override
    public <T extends NWRspMarkConversationReadEntity<?>> void markConversationMessageRead(NWMarkConversationReadRequest request, Class<T> tClass, CommonListener<T> callback) {
        // Marking a conversation read and deleting it both return their response entity T through
        // a CommonListener. The request objects decide which conversation is affected.
        ImManager.getInstance().syncHelper.markConversationMessageRead(request, tClass, callback);
    }

    @Override
    public <T extends NWRspDeleteConversationEntity<?>> void deleteConversation(NWDeleteConversationRequest request, Class<T> tClass, CommonListener<T> callback) {
        ImManager.getInstance().syncHelper.deleteConversation(request, tClass, callback);
    }

    //----------------------------------聊天消息列表-------------------------------

    @Override
    public <T extends NWChatMessageEntity<?>> void getChatMessageHistoryList(NWChatMessageRequest request, Class<T> tClass, ChatMessageListener<T> callback) {
        // History pages of chat messages come from conversationCache.queryMessages.
        // getChatMessageList below goes to conversationCache.startChat instead, with the same
        // request and callback types.
        ImManager.getInstance().conversationCache.queryMessages(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void getChatMessageList(NWChatMessageRequest request, Class<T> tClass, ChatMessageListener<T> callback) {
        ImManager.getInstance().conversationCache.startChat(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void registerNewChatMessageListener(long otherUid, int conversationType, Class<T> tClass, OnNewChatMessageListener<T> listener) {
        // Sets conversationCache's chat target from the other user's id and the conversation type,
        // with tClass typing the messages the listener receives.
        ImManager.getInstance().conversationCache.setChatTarget(otherUid, conversationType, tClass, listener);
    }

    @Override
    public void unRegisterNewChatMessageListener() {
        // Takes no argument and calls conversationCache.reset, so it names no particular listener
        // to remove.
        ImManager.getInstance().conversationCache.reset();
    }


    //-----------------------------群组-----------------------------------------------

    @Override
    public <T extends NWGroupInfoEntity<?>> void createGroup(NWCreateGroupRequest request, Class<T> tClass, CommonListener<T> callback) {
        // Creating, joining, quitting, kicking, dismissing and member-list calls all go to
        // ImManager.messageCache rather than conversationCache. Each returns its group response
        // entity through a CommonListener.
        ImManager.getInstance().messageCache.createGroup(request, tClass, callback);
    }

    @Override
    public <T extends NWRspjoinGroupEntity<?>> void joinGroup(NWJoinGroupRequest request, Class<T> tClass, CommonListener<T> callback) {
        ImManager.getInstance().messageCache.joinGroup(request, tClass, callback);
    }

    @Override
    public <T extends NWRspQuitGroupEntity<?>> void quitGroup(NWQuitGroupRequest request, Class<T> tClass, CommonListener<T> callback) {
        ImManager.getInstance().messageCache.quitGroup(request, tClass, callback);
    }

    @Override
    public <T extends NWRspKickoutGroupEntity<?>> void kickoutGroup(NWKickoutGroupRequest request, Class<T> tClass, CommonListener<T> callback) {
        ImManager.getInstance().messageCache.kickoutGroup(request, tClass, callback);
    }

    @Override
    public <T extends NWRspDismissGroupEntity<?>> void dismissGroup(NWDismissGroupRequest request, Class<T> tClass, CommonListener<T> callback) {
        // Dismissing uses its own request and response types, distinct from quit and kick-out.
        // Each group call maps one-to-one to a messageCache method of the same name.
        ImManager.getInstance().messageCache.dismissGroup(request, tClass, callback);
    }

    @Override
    public <T extends NWRspGroupMemberListEntity<?, ?>> void getGroupMemberList(NWGetGroupMemberListRequest request, Class<T> tClass, CommonListener<T> callback) {
        // NWRspGroupMemberListEntity takes two wildcard type parameters here, while the other
        // group responses take one.
        ImManager.getInstance().messageCache.getGroupMemberList(request, tClass, callback);
    }

    //-------------------------------消息发送-----------------------------


    @Override
    public <T extends NWChatMessageEntity<?>> void sendPrivateTextMessage(NWSendPrivateTextMsgRequest request, Class<T> tClass, SendMsgListener<T> callback) {
        // Sends are split by target (private or group) and by content (text, image or custom).
        // Each maps one-to-one to a conversationCache method, and the outcome arrives through a
        // SendMsgListener typed by tClass.
        ImManager.getInstance().conversationCache.sendPrivateText(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void sendPrivateImageMessage(NWSendPrivateImageMsgRequest request, Class<T> tClass, SendMsgListener<T> callback) {
        ImManager.getInstance().conversationCache.sendPrivateImage(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void sendPrivateCustomMessage(NWSendPrivateCustomMsgRequest<?> request, Class<T> tClass, SendMsgListener<T> callback) {
        // Custom-message requests carry a wildcard type parameter for their content. The entity
        // type T for the callback still comes from tClass.
        ImManager.getInstance().conversationCache.sendPrivateCustom(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void sendGroupTextMessage(NWSendGroupTextMsgRequest request, Class<T> tClass, SendMsgListener<T> callback) {
        ImManager.getInstance().conversationCache.sendGroupText(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void sendGroupImageMessage(NWSendGroupImageMsgRequest request, Class<T> tClass, SendMsgListener<T> callback) {
        ImManager.getInstance().conversationCache.sendGroupImage(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void sendGroupCustomMessage(NWSendGroupCustomMsgRequest<?> request, Class<T> tClass, SendMsgListener<T> callback) {
        // Group custom sends mirror sendPrivateCustomMessage and differ only in the request type
        // and the conversationCache method called.
        ImManager.getInstance().conversationCache.sendGroupCustom(request, tClass, callback);
    }


    @Override
    public <C extends BaseMessageContent, T extends NWChatMessageEntity<?>> void insertMessage(NWInsertMessageRequest<C> request, Class<T> tClass, CommonListener<T> callback) {
        // Generic in the request's content class C and in the entity type T. The inserted
        // message's outcome comes back through a CommonListener rather than the SendMsgListener
        // the send methods use.
        ImManager.getInstance().conversationCache.insertMessage(request, tClass, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void resendPrivateMsg(NWResendPrivateMsgRequest<T> request, SendMsgListener<T> callback) {
        // Resend requests are typed by the entity T itself, so no Class argument is taken, and the
        // callback receives the same T.
        ImManager.getInstance().conversationCache.resendPrivateMessage(request, callback);
    }

    @Override
    public <T extends NWChatMessageEntity<?>> void resendGroupMsg(NWResendGroupMsgRequest<T> request, SendMsgListener<T> callback) {
        // Group counterpart of resendPrivateMsg, forwarding to
        // conversationCache.resendGroupMessage with the same request-typed callback.
        ImManager.getInstance().conversationCache.resendGroupMessage(request, callback);
    }
}
