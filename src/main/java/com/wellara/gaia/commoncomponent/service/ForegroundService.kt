/*
 * Keeps a persistent status notification up for as long as this service lives. onCreate builds it
 * through createForegroundNotification, which first registers a silent, high-importance channel on
 * API 26 and up. It then points the tap action at whatever activity CurrentActivityHolder reports
 * as current, or at the splash screen by class name. On API 26 and up the notification makes the
 * service foreground; below that it is only posted under the same id. onDestroy drops foreground
 * state, and the companion exposes the id so other code can refer to the same notification.
 */
package com.wellara.gaia.commoncomponent.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.base.util.ActivityStack as CurrentActivityHolder
import app.log.Logger
import app.util3.AppEnv
import com.wellara.gaia.commoncomponent.R

class ForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    private fun createForegroundNotification(): Notification? {
        val notificationManager = NotificationManagerCompat.from(AppEnv.getContext())
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // The channel id must match the one passed to the builder below, or on API 26 and up
            // the notification has no channel to post to.
            val notificationChannel = NotificationChannel("notification_channel_id_01",
                    "Foreground Service Notification", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Channel description"
            notificationChannel.enableLights(false)

            notificationChannel.setSound(null, null)

            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)

        }
        val builder = NotificationCompat.Builder(this, "notification_channel_id_01")
        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setContentTitle("做伴")
        builder.setContentText("服务正在运行中")
        builder.setAutoCancel(true)
        builder.setOngoing(true)
        builder.setWhen(System.currentTimeMillis())
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = CurrentActivityHolder.currentActivity
        if(activity != null){
            Logger.errorAlias("KK","启动的页面${activity.javaClass}")
            intent.component = ComponentName(this,activity.javaClass)
        }else{
            // 启动 启动页面
            intent.component = ComponentName(this,"com.wellara.gaia.splash.SplashActivity")
        }
        // NEW_TASK is required because the intent is launched from a service, outside any activity
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or  Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED


        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the tap
        // target is the activity chosen when this notification was built.
        builder.setContentIntent(PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT))

        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        val notification = createForegroundNotification()
        if (android.os.Build.VERSION.SDK_INT >= 26) {

            startForeground(notificationId, notification)

        }else{
            val notificationManager = NotificationManagerCompat.from(AppEnv.getContext())
            val id = notificationId
            notificationManager.notify(id,notification!!)
        }
    }

    companion object {
        private var notificationId = 200
        fun getNotificationId(): Int = notificationId
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification posted under notificationId.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
