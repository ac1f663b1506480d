/*
 * Integer codes for message content types, compared with a message's contentType by ImNotifier to
 * choose notification text.
 */
package app.dalmelia.contenttype

class GsContentType {

    companion object{
         const val TYPE_SYSTEM_TIP:Int = 21//系统提示
         const val TYPE_SYSTEM_NOTICE:Int = 22//系统公告
         const val TYPE_AUDIO_CALL: Int = 121//语音通话
         const val TYPE_VIDEO_CALL: Int = 122//视频通话
        const val TYPE_SHARE_CARD: Int = 123//服务卡片分享

    }


}
