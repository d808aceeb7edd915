/*
 * Turns incoming Firebase data messages into one system notification that opens HomeTabActivity.
 * `onMessageReceived` reads the payload keys and, when an `imageUrl` is present, downloads it with
 * `getBitmapfromUrl` before calling `sendNotification`. `sendNotification` packs the payload into
 * the launch intent, picks a big-picture or big-text style, makes sure the channel exists on
 * Android O and later, and posts the notification.
 */
package com.evrabex.epaper.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evrabex.epaper.R
import com.evrabex.epaper.home.HomeTabActivity

import java.net.URL
import java.net.URLConnection

class ProductFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Lazy, so `application` is read only on first use; the package name doubles as the
     * notification channel id.
     */
    val CHANEL_ID: String by lazy { application.packageName }
    val CHANEL_NAME: String by lazy { application.getString(R.string.app_name) }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val data = remoteMessage.data
        data?.let{
            val title = it["title"]
            val message = it["message"]
            val newsId = it["newsId"]
            val pageNo = it["pageNo"]
            val imageUrl = it["imageUrl"]
            val date = it["date"]
            // Without an image URL the text-only path runs; a URL whose download fails also ends
            // up text-only, because the helper returns null.
            if (imageUrl.isNullOrEmpty()) {
                sendNotification(title,message,newsId,pageNo,date)
            } else {
                sendNotification(title,message,newsId,pageNo,date,getBitmapfromUrl(imageUrl))
            }
        }
    }

    private fun sendNotification(
        title: String?,
        message: String?,
        newsId: String? = null,
        pageNo: String? = null,
        date: String? = null,
        image: Bitmap? = null
    ) {
        // HomeTabActivity receives these extras; `pageNo` and `date` stay strings exactly as they
        // came in the payload.
        val intent = Intent(this, HomeTabActivity::class.java)
        intent.putExtra("title",title)
        intent.putExtra("newsId",newsId)
        intent.putExtra("pageNo",pageNo)
        intent.putExtra("date",date)
        // The fixed request code 101 combined with FLAG_UPDATE_CURRENT reuses one PendingIntent
        // and overwrites its extras, so even an older notification opens with the latest message's
        // extras.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                101,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, CHANEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)


        // This replaces the BigTextStyle set above, so the message is shown as the picture's
        // summary line instead.
        image?.let {
            val style = NotificationCompat.BigPictureStyle()
            style
                .bigPicture(image)
                .setSummaryText(message)
            notificationBuilder.setStyle(style)
        }


        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating one with an id that already exists does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(CHANEL_ID, CHANEL_NAME, importance)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The fixed id 0 makes each new notification replace the one before instead of stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }

    //Método para obtener imagen desde url
    fun getBitmapfromUrl(imageUrl: String?): Bitmap? {
        // Any failure returns null, such as a null or malformed URL or a network error.
        // `decodeStream` also yields null for data that is not an image.
        return try {
            val url = URL(imageUrl)
            val connection: URLConnection = url.openConnection()
            connection.doInput = true
            connection.connect()
            connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
        } catch (e: Exception) {
            null
        }

    }


}
