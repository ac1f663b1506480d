package com.obronix.common.newimcomponent.api;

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

/**
 * Result types are passed as Class tokens so implementations can build the caller's own subclass
 * of each response entity.
 */
public interface NvwaImService {

    /**
     * 新im初始化
     */
    void init();
    /**
     * 登录im
     *
     * @param imId     im登录唯一id
     * @param imSignature 登录im的signature
     */
    void login(long imId, Object imSignature);

    /**
     * Ends the session begun by login.
     */
    void logout();
    /**
     * 删除会话
     *
     * @param param       请求参数 NWDeleteConversationRequest
     * @param Rsp         返回结果实体 extends NWRspDeleteConversationEntity
     * @param listener    请求结果回调
     *
     */
    <T extends NWRspDeleteConversationEntity<?>> void deleteConversation(NWDeleteConversationRequest param, Class<T> Rsp,
                                                                         CommonListener<T> listener);

    /**
     * 获取总计未读数
     *
     * @param param    请求参数 NWTotalUnreadCountRequest
     * @param Rsp      返回结果实体 extends NWRspTotalUnReadCountEntity
     * @param listener listener
     *
     */
    <T extends NWRspTotalUnReadCountEntity<?>> void getTotalUnreadCount(NWTotalUnreadCountRequest param, Class<T> Rsp,
                                                                        CommonListener<T> listener);

    /**
     * 标记会话为已读
     *
     * @param param    请求参数 NWMarkConversationReadRequest
     * @param Rsp      返回结果实体 extends NWRspMarkConversationReadEntity
     * @param listener listener
     *
     */
    <T extends NWRspMarkConversationReadEntity<?>> void markConversationMessageRead(NWMarkConversationReadRequest param,
                                                                                    Class<T> Rsp, CommonListener<T> listener);

    /**
     * 获取最近对话
     *
     * @param param    请求参数 NWConversationListRequest
     * @param Rsp      返回结果实体 extends NWConversationEntity列表
     * @param listener listener
     *
     */
    <T extends NWConversationEntity> void getConversationList(NWConversationListRequest param, Class<T> Rsp,
                                                              ConversationListListener<T> listener);

    /**
     * 获取会话消息列表
     *
     * @param param    请求参数 NWChatMessageRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity列表
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void getChatMessageList(NWChatMessageRequest param, Class<T> Rsp,
                                                               ChatMessageListener<T> listener);

    /**
     *获取历史对话列表
     *
     * @param param    请求参数 NWConversationListRequest
     * @param Rsp      返回结果实体 extends NWConversationEntity列表
     * @param listener listener
     *
     */
    <T extends NWConversationEntity> void getConversationHistoryList(NWConversationListRequest param, Class<T> Rsp,
                                                                     ConversationListListener<T> listener);

    /**
     * 获取会话历史消息列表
     *
     * @param param    请求参数 NWChatMessageRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity列表
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void getChatMessageHistoryList(NWChatMessageRequest param, Class<T> Rsp,
                                                                      ChatMessageListener<T> listener);

    /**
     *插入消息
     *
     * @param param    请求参数 NWInsertMessageRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity
     * @param listener listener
     *
     */
    <C extends BaseMessageContent, T extends NWChatMessageEntity<?>> void insertMessage(NWInsertMessageRequest<C> param,
                                                                                       Class<T> Rsp, CommonListener<T> listener);

    /**
     * 重新发私聊消息
     *
     * @param param    请求参数 NWResendPrivateMsgRequest
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void resendPrivateMsg(NWResendPrivateMsgRequest<T> param,
                                                             SendMsgListener<T> listener);

    /**
     * 重新发群聊消息
     *
     * @param param    请求参数 NWResendGroupMsgRequest
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void resendGroupMsg(NWResendGroupMsgRequest<T> param,
                                                           SendMsgListener<T> listener);

    /**
     * 发送私聊文本消息
     *
     * @param param    请求参数 NWSendPrivateTextMsgRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void sendPrivateTextMessage(NWSendPrivateTextMsgRequest param, Class<T> Rsp,
                                                                   SendMsgListener<T> listener);

    /**
     * 发送群聊文本消息
     *
     * @param param    请求参数 NWSendGroupTextMsgRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void sendGroupTextMessage(NWSendGroupTextMsgRequest param, Class<T> Rsp,
                                                                 SendMsgListener<T> listener);

    /**
     * 发送群聊图片消息
     *
     * @param param    请求参数 NWSendGroupImageMsgRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void sendGroupImageMessage(NWSendGroupImageMsgRequest param, Class<T> Rsp,
                                                                  SendMsgListener<T> listener);

    /**
     * 发送群聊自定义消息
     *
     * @param param    请求参数 NWSendGroupCustomMsgRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void sendGroupCustomMessage(NWSendGroupCustomMsgRequest<?> param, Class<T> Rsp,
                                                                   SendMsgListener<T> listener);

    /**
     * 发送私聊图片消息
     *
     * @param param    请求参数 NWSendPrivateImageMsgRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void sendPrivateImageMessage(NWSendPrivateImageMsgRequest param, Class<T> Rsp,
                                                                    SendMsgListener<T> listener);

    /**
     * 发送私聊自定义消息
     *
     * @param param    请求参数 NWSendPrivateCustomMsgRequest
     * @param Rsp      返回结果实体 extends NWChatMessageEntity
     * @param listener listener
     *
     */
    <T extends NWChatMessageEntity<?>> void sendPrivateCustomMessage(NWSendPrivateCustomMsgRequest<?> param, Class<T> Rsp,
                                                                     SendMsgListener<T> listener);

    /**
     * 注册新消息的消息回调
     *
     * @param creatorId          用户id
     * @param isGroup            是否需要增加群聊监听
     * @param Rsp                返回结果实体 extends NWChatMessageEntity
     * @param onNewChatListener 消息回调
     *
     */
    <T extends NWChatMessageEntity<?>> void registerNewChatMessageListener(long creatorId, int isGroup, Class<T> Rsp,
                                                                           OnNewChatMessageListener<T> onNewChatListener);

    /**
     * 注销消息的消息回调
     *
     */
    void unRegisterNewChatMessageListener();

    /**
     * 注册长连接推送的IM消息监听
     *
     * @param listener 消息回调
     *
     */
    void registerLongConnectionListener(ImLongConnectionListener listener);

    /**
     * 注销长连接推送的IM消息监听
     *
     * @param listener 消息回调
     *
     */
    void unRegisterImLongConnectionListener(ImLongConnectionListener listener);

    /**
     * 加入群组
     *
     * @param param    请求参数 NWJoinGroupRequest
     * @param Rsp      返回结果实体 extends NWRspjoinGroupEntity
     * @param listener listener
     *
     */
    <T extends NWRspjoinGroupEntity<?>> void joinGroup(NWJoinGroupRequest param, Class<T> Rsp,
                                                       CommonListener<T> listener);

    /**
     * 踢人
     *
     * @param param    请求参数 NWKickoutGroupRequest
     * @param Rsp      返回结果实体 extends NWRspKickoutGroupEntity
     * @param listener listener
     *
     */
    <T extends NWRspKickoutGroupEntity<?>> void kickoutGroup(NWKickoutGroupRequest param, Class<T> Rsp,
                                                             CommonListener<T> listener);

    /**
     * 退出群组
     *
     * @param param    请求参数 NWQuitGroupRequest
     * @param Rsp      返回结果实体 extends NWRspQuitGroupEntity
     * @param listener listener
     *
     */
    <T extends NWRspQuitGroupEntity<?>> void quitGroup(NWQuitGroupRequest param, Class<T> Rsp,
                                                       CommonListener<T> listener);

    /**
     * 创建群组
     *
     * @param param    请求参数 NWCreateGroupRequest
     * @param Rsp      返回结果实体 extends NWGroupInfoEntity
     * @param listener listener
     *
     */
    <T extends NWGroupInfoEntity<?>> void createGroup(NWCreateGroupRequest param, Class<T> Rsp,
                                                      CommonListener<T> listener);

    /**
     * 解散群组
     *
     * @param param    请求参数 NWDismissGroupRequest
     * @param Rsp      返回结果实体 extends NWRspDismissGroupEntity
     * @param listener listener
     *
     */
    <T extends NWRspDismissGroupEntity<?>> void dismissGroup(NWDismissGroupRequest param, Class<T> Rsp,
                                                             CommonListener<T> listener);

    /**
     * 获取群成员列表
     *
     * @param param    请求参数 NWGetGroupMemberListRequest
     * @param Rsp      返回结果实体 extends NWRspGroupMemberListEntity
     * @param listener listener
     *
     */
    <T extends NWRspGroupMemberListEntity<?, ?>> void getGroupMemberList(NWGetGroupMemberListRequest param, Class<T> Rsp,
                                                                         CommonListener<T> listener);
    // TODO: 与CommonListener有啥区别？
    <T extends NWConversationEntity> void registerConversationListener(Class<T> Rsp, OnNewConversationListener<T> listener);

    /**
     * Callers pass the same listener instance they registered.
     */
    void unRegisterNewConversationListener(OnNewConversationListener<?> listener);

    void registerTotalUnReadCountListener(TotalUnreadCountChangeListener totalUnreadCountChangeListener);

    void unRegisterTotalUnReadCountListener(TotalUnreadCountChangeListener totalUnreadCountChangeListener);

    /**
     * 注册自定义消息实体
     * @param type 用来区分自定义消息实例
     * @param content 自定消息实例需要继承BaseMessageContent
     */
    <T extends BaseMessageContent> void registerContentType(int type, Class<T> content);

}
