/*
 * Keeps the app's storage observer running from inside a foreground service. On creation it sends
 * an in-app OBSERVE intent that carries the external storage root as its path. Each start command
 * then creates a low-importance channel and posts a notification that opens PermissionActivity,
 * which promotes the service to the foreground. The ActivityManager lookup decides whether the
 * observer intent is sent a second time.
 */
package com.velrania.video.recovery.recover.deleted.video.files.services

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity

class BackgroundService : Service() {

    override fun onCreate() {
        // Sent before any check, so every creation sends the intent at least once.
        startObserverService()
        try {
            // In either branch, the intent is sent again only when FileRecoveryRecursive is not
            // among the running services.
            if (recoveryActive) {
                if (!isServiceRunning(FileRecoveryRecursive::class.java))
                    startObserverService()
            } else if (!isServiceRunning(
                            FileRecoveryRecursive::class.java
                    )
            )
                startObserverService()
        } catch (ex: Exception) {
            Log.e(TAG, "run: " + ex.message)
            ex.printStackTrace()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a sticky restart the system passes a null intent, so no notification is posted and
        // startForeground is not called.
        if (intent != null) {
            try {
                val channel: NotificationChannel

                // Channels exist only from Android 8.0; on older versions the channel id given to
                // the builder below is ignored.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    channel = NotificationChannel(
                            "ForegroundServiceChannel",
                            "Foreground Service Channel",
                            NotificationManager.IMPORTANCE_LOW
                    )
                    // Register the channel with the system
                    val notificationManager =
                            getSystemService(NotificationManager::class.java)
                    notificationManager.createNotificationChannel(channel)
                }

                val notifyIntent = Intent(this, PermissionActivity::class.java)
                val pendingIntent: PendingIntent
                // From Android 12 a PendingIntent must state its mutability. Request code 0 with
                // FLAG_UPDATE_CURRENT reuses a single PendingIntent across starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent =
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    notifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                            )
                } else {
                    pendingIntent =
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    notifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            )
                }
                val builder =
                        NotificationCompat.Builder(this, "ForegroundServiceChannel")
                                .setSmallIcon(R.drawable.notification_icon)
                                .setContentTitle("Protecting Files")
                                .setOnlyAlertOnce(true)
                                .setContentIntent(pendingIntent)
                                .setVibrate(longArrayOf(0))
                                .setSound(null)
                // Id 1 is reused on every start, so later starts replace the same notification
                // instead of adding a new one.
                startForeground(1, builder.build())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            Log.e(TAG, "Intent is null")
        }
        // START_STICKY has the system recreate the service after it is killed, which runs onCreate
        // and sends the observer intent again.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
    }

    @Deprecated("Use {@link Service#onStartCommand(Intent, int, int)} instead.")
    override fun onStart(intent: Intent, startid: Int) {
    }

    @Suppress("DEPRECATION")
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // From Android 8.0 this deprecated call returns only the caller's own services; entries
        // are matched by fully qualified class name.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun startObserverService() {
        // setPackage makes the OBSERVE action explicit to this app, which is required for starting
        // services from Android 5.0 on.
        val serviceIntent =
                Intent("com.data.recovery.OBSERVE")
                        .setPackage(packageName)
        serviceIntent.putExtra("com.data.recovery.EXTRA_PATH", Environment.getExternalStorageDirectory().toString())
        startService(serviceIntent)
    }

    companion object {
        internal const val TAG = "BackgroundService"
        @JvmField
        var recoveryActive = false
    }
}
