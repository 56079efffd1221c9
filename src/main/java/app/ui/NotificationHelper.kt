/*
 * Registers the app's single notification channel under a fixed id, with lights, vibration and the
 * default notification sound.
 */
package app.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import com.velrania.video.recovery.recover.deleted.video.files.R

internal object NotificationHelper {

    fun createNotificationChannel(context: Context, notificationManager: NotificationManager) {

        val name: CharSequence = context.resources.getString(R.string.app_name)
        val description = "Wifi Direct Notification"
        val importance_DEFAULT = NotificationManager.IMPORTANCE_DEFAULT
        val CHANNEL_ID = "195"

        val soundUri = RingtoneManager
            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The name users see for the channel is the fixed description text, while the description
        // field is set to the app name below.
        val notificationChannel = NotificationChannel(CHANNEL_ID, description, importance_DEFAULT).apply {
            enableLights(true)
            lightColor = Color.GRAY
            enableVibration(true)
            // Waits 1000 ms, then vibrates for 1000 ms.
            vibrationPattern = longArrayOf(1000, 1000)
            this.description = name.toString()
            setSound(
                soundUri,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
        }

        // Calling this again with the same id leaves sound, vibration and lights unchanged,
        // because Android only updates the name, the description and a lowered importance.
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
