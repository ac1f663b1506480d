package app.im.core;

/**
 * IM Push cmmand
 */
public class ImPushCommands {
    //新消息
    public static final String newMessage = "im.n.new_msg";
    //创建群组
    public static final String createGroup = "im.n.create_group";
    //解散群组
    public static final String dismissGroup = "im.n.dismiss_group";
    //退群
    public static final String quitGroup = "im.n.quit_group";
    //踢出群
    public static final String kickoutGroup = "im.n.kickout_group";
    //加入群
    public static final String joinGroup = "im.n.join_group";
}
