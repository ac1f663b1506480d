/*
 * Turns pushed chat messages into system notifications once registerListener has attached
 * ImNewMsgListener, which calls handleMessage. A message is shown only if its ownerId differs from
 * currentUserId, the stored message switch is on and the app is not in the foreground. It then
 * gets preview text by content type, a chat deep link and a fresh notification id.
 */
package app.dalmelia.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.im.ImServiceLocator
import app.util3.AppEnv
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import app.dalmelia.contenttype.GsContentType
import app.base.util.SpStorage
import com.wellara.gaia.rmbasecomponent.util.activity.ActivityTaskManager

object ImNotifier {

    /**
     * Counter behind nextNotificationId; it is incremented before use, so the first notification
     * gets id 101.
     */
    private var notificationId = 100

    private const val CHANNEL_ID = "IM"
    private const val CHANNEL_NAME = "私信"

    /**
     * Messages whose ownerId equals this value are skipped; it starts at 0 and is public for
     * callers to set.
     */
    var currentUserId: Long? = 0

    /**
     * The conversation (target id) of the last notification shown; 0 while none was.
     */
    var conversationId: Long? = 0L

    /**
     * Attaches ImNewMsgListener to the IM service, so pushed messages start reaching
     * handleMessage.
     */
    fun registerListener() {
        ImServiceLocator.getImService().registerLongConnectionListener(ImNewMsgListener)
    }


    private fun nextNotificationId(): Int {
        notificationId++
        return notificationId
    }

    fun handleMessage(message: ChatMessageItemEntity) {
        showNotification(message)
    }

    private fun showNotification(message: ChatMessageItemEntity) {
        if (message.ownerId == currentUserId) {
            //当前用户接收到的消息，不处理
            return
        }

        // The stored switch defaults to true, so notifications stay on until the user turns them
        // off.
        if(!SpStorage.common.get(SpStorage.KEYS.openSysMessageKey,true)){
            return
        }


        // When ActivityTaskManager reports the app in the foreground, no notification is built.
        val open = ActivityTaskManager.getInstance().isForeground()
        if (open) {
            //不展示通知
        } else {
            var text = ""
            // Type 1 and share cards show the message text, type 2 and audio calls show fixed
            // labels, and video calls return with no notification. Any other type gets a generic
            // line.
            when (message.contentType) {
                1 -> {
                    text = message.content.content
                }
                2 -> {
                    text = "[图片]"
                }
                GsContentType.TYPE_AUDIO_CALL -> {
                    text = "[语音]"
                }
                GsContentType.TYPE_VIDEO_CALL -> {

                    return
                }
                GsContentType.TYPE_SHARE_CARD -> {
                    text = message.content.content
                }
                else -> {
                    text = "发送了一条消息"
                }
            }
            val targetId: Long = message.targetId
            // Set only for messages that get this far, so skipped messages leave it unchanged.
            conversationId = targetId
            val conversationType = message.conversationType
            val lastMsgType = message.contentType
            // A missing profile puts an empty name in the link, while the title below stays null.
            val nickName = (message.userInfo as GSProfile?)?.nick ?: ""

            val po = (message.userInfo as GSProfile?)?.portrait ?: ""
            var uri = buildChatUri(targetId, conversationType, lastMsgType, nickName, po)


            val resultIntent = Intent(Intent.ACTION_VIEW, uri)
            val resultPendingIntent = PendingIntent.getActivity(

                    AppEnv.getContext(),

                    101,

                    resultIntent,

                    PendingIntent.FLAG_UPDATE_CURRENT

            )
            val builder = NotificationCompat.Builder(AppEnv.getContext(), CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(AppEnv.getResources(), R.drawable.ic_launcher))
                    .setContentTitle((message.userInfo as GSProfile?)?.nick as CharSequence?)
                    .setContentText(text as CharSequence)
                    .setPriority(1)
                    .setVisibility(0)
                    .setContentIntent(resultPendingIntent)
                .setDefaults(2).setAutoCancel(true)


            val notificationManager = NotificationManagerCompat.from(AppEnv.getContext())
            // Channels exist only from Android O. Creating an existing channel again does not
            // change its importance, so HIGH applies only when the channel is first made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
                builder.setChannelId(CHANNEL_ID)
                builder.setGroup(CHANNEL_NAME)
                notificationManager.createNotificationChannel(mChannel)

            }

            // A fresh id per call keeps each message as its own notification instead of replacing
            // the previous one.
            NotificationManagerCompat.from(AppEnv.getContext()).notify(nextNotificationId(),builder.build())

        }
    }

    /**
     * Only name and portrait are encoded. For example, target 7, type 1 and name "a b" yield
     * "targetId=7&conversationType=1&name=a%20b".
     */
    private fun buildChatUri(
        targetId: Long,
        conversationType: Int,
        lastMsgType: Int,
        name: String,
        portrait: String
    ): Uri {
        val uri =
            Uri.parse("roman://app.example/im/chat?targetId=" + targetId + "&conversationType=" + conversationType + "&name=" + Uri.encode(name) + "&portrait=" + Uri.encode(portrait) + "&lastMsgType=" + lastMsgType);
        return uri;
    }





}
