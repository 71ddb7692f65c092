/*
 * Posts an out-of-fence alert through the system notification service: notify builds a
 * notification for a dog and fence name and posts it under a fresh id. Building one also registers
 * the alert channel on Android O and later, before NotificationCompat uses its id, and attaches a
 * tap action that opens the map screen in a new, cleared task. The only state is the id counter
 * and the fixed channel strings, held in this object.
 */
package com.brasalor.bigdevice.phone.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.brasalor.bigdevice.phone.App
import com.brasalor.bigdevice.phone.R
import com.brasalor.bigdevice.phone.activity.MainMapActivity

object NotifyUtils {

    /**
     * Incremented after each post, so alerts get ids 0, 1, 2 and none replaces an earlier one.
     */
    private var id = 0
    private var channelId = "OUT_OF_THE_FENCE" //通道Id
    private var channelName = "OUT_OF_THE_FENCE" //通道名称

    /**
     * 粗暴发送通知
     * @param dogName 小狗名称
     * @param fenceName 围栏名称
     */
    fun notify(dogName: String, fenceName: String) {
        getNotificationManager().notify(
            id++,
            getNotificationBuilder(dogName, fenceName).build()
        )
    }


    @SuppressLint("NewApi")
    private fun getNotificationBuilder(dogName: String, fenceName: String): NotificationCompat.Builder {
        //PendingIntent 跳转动作
        val intent = Intent(App.instance, MainMapActivity::class.java)
        //新任务启动，并清空已有任务栈
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with an equal Intent yields the same PendingIntent each call;
        // FLAG_IMMUTABLE stops receivers from altering it.
        val pIntent = PendingIntent.getActivity(
            App.instance, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通道
            val mNotificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mNotificationChannel.apply {
                canBypassDnd() //可否绕过，免打扰模式
                enableLights(true) //闪光
                lockscreenVisibility = Notification.VISIBILITY_SECRET //锁屏不显示通知
                lightColor = Color.RED //指定闪光是的灯光颜色
                canShowBadge() //桌面launcher消息角标
                enableVibration(true) //是否允许震动
                audioAttributes //获取系统通知响铃声音的配置
                group//获取通知渠道组
                setBypassDnd(true) //可否绕过，免打扰模式
                vibrationPattern = longArrayOf(100, 100, 200) //震动的模式，震3次，第一次100，第二次100，第三次200毫秒
                shouldShowLights() //是否会闪光
            }
            // Called for every notification; for an id that already exists the system keeps the
            // stored importance, lights and vibration, so changes here only apply to a newly
            // created channel.
            getNotificationManager().createNotificationChannel(mNotificationChannel)

        }

        val mNotificationBuilder =
            NotificationCompat.Builder(App.instance, channelId)
                .setContentTitle("Out of the fence" )
                .setContentText(dogName+"   Fence:" + fenceName)
                .setSmallIcon(R.mipmap.logo)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        return mNotificationBuilder
    }

    private fun getNotificationManager(): NotificationManager {
        return App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

}
