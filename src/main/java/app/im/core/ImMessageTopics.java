package app.im.core;

/**
 * IM 接口 key 列表
 */
public class ImMessageTopics {

    //图片上传
    public static final String imageUpload = "IMAGE_UPLOAD_IM";

    //创建群组
    public static final String createGroup = "IMCENTER_MESSAGE_V2_CREATE_GROUP";
    //加入群
    public static final String joinGroup = "IMCENTER_MESSAGE_V2_JOIN_GROUP";
    //退群
    public static final String quitGroup = "IMCENTER_MESSAGE_V2_QUIT_GROUP";
    //踢人
    public static final String kickoutGroup = "IMCENTER_MESSAGE_V2_KICKOUT_GROUP";
    //群成员列表
    public static final String groupMembers = "IMCENTER_MESSAGE_V2_GROUP_MEMBERS";
    //解散群
    public static final String dismissGroup = "IMCENTER_MESSAGE_V2_GROUP_DISMISS";

    //消息发送
    public static final String sendMessage = "IMCENTER_MESSAGE_V2_SEND";
    //第一次进入会话
    public static final String firstScreen = "IMCENTER_MESSAGE_V2_FIRST_SCREEN";
    //历史聊天记录
    public static final String historyList = "IMCENTER_MESSAGE_V2_HISTORY_LIST";
    //新消息列表
    public static final String newList = "IMCENTER_MESSAGE_V2_NEW_LIST";

    //新会话
    public static final String newConversation = "IMCENTER_MESSAGE_V2_NEW_CONVERSATION";
    //历史会话
    public static final String historyConversation = "IMCENTER_MESSAGE_V2_HISTORY_CONVERSATION";
    //第一次进未读会话
    public static final String firstScreenConversation = "IMCENTER_MESSAGE_V2_FIRST_SCREEN_CONVERSATION";

    //会话已读
    public static final String conversationRead = "IMCENTER_MESSAGE_V2_CONVERSATION_READ";
    //删除会话
    public static final String conversationDelete = "IMCENTER_MESSAGE_V2_CONVERSATION_DEL";
    //未读数
    public static final String unreadCount = "IMCENTER_MESSAGE_V2_UNREAD_COUNT";
}
