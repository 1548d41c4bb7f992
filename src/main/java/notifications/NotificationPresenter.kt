package notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import fm.tokfm.android.R

/**
 * Shows one push message as a system notification on the "userComNotificationChannel" channel.
 * Tapping it opens the app with the message data as extras; an image, when given, is loaded first
 * and shown expanded.
 */
class NotificationPresenter(
    private val context: Context,
    private val title: String?,
    private val body: String?,
    private val imageUrl: String?,
    private val data: Map<String, String>
) {

    fun show() {
        if (imageUrl.isNullOrEmpty()) {
            notify(null)
            return
        }
        // The image is fetched off the main thread; a failed load still shows the text.
        Thread {
            val image = try {
                Glide.with(context.applicationContext).asBitmap().load(imageUrl).submit().get()
            } catch (e: Exception) {
                null
            }
            notify(image)
        }.start()
    }

    private fun notify(image: Bitmap?) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        launchIntent?.let { intent -> data.forEach { (key, value) -> intent.putExtra(key, value) } }
        val contentIntent = launchIntent?.let {
            PendingIntent.getActivity(
                context,
                data.hashCode(),
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
        if (image != null) {
            builder.setLargeIcon(image)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(data.hashCode(), builder.build())
    }

    private companion object {
        const val CHANNEL_ID = "userComNotificationChannel"
    }
}
