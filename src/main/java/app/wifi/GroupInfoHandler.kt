/*
 * Turns a WifiP2pGroup answer from requestGroupInfo into one of several reactions, chosen by the
 * kind number fixed at construction. Kind 0 reports whether this device is linked to a peer. Kind
 * 2 reports whether a group exists and whether this device owns it. Kind 3 removes the group, and
 * kind 1 makes a DataTransferService run in the foreground and watch connection changes. The
 * untyped target holds either a callback or the service, and each branch casts it to the type its
 * kind expects.
 */
package app.wifi

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.transfer.RequestGroupInfoAction
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService

/**
 * Any kind other than 0, 1 or 3 takes the two-flag branch, so target must match the cast used for
 * its kind or the cast throws.
 */
class GroupInfoHandler(
    private val target: Any,
    private val kind: Int
) : WifiP2pManager.GroupInfoListener {
    /**
     * Only the kind 3 constructor sets this field; while it is null, kind 3 reports false and
     * removes nothing.
     */
    private var wifiDirectManager: WifiDirectManager? = null

    constructor(callback: (Boolean) -> Unit) : this(callback, 0)

    constructor(callback: (Boolean, Boolean) -> Unit) : this(callback, 2)

    /** Kind 3: removes the group, if there is one, and reports whether it was removed. */
    constructor(callback: (Boolean) -> Unit, manager: WifiDirectManager) : this(callback, 3) {
        wifiDirectManager = manager
    }

    override fun onGroupInfoAvailable(group: WifiP2pGroup?) {
        when (kind) {
            0 -> {
                val callback = target as (Boolean) -> Unit
                // A client always counts as linked, but an owner counts only with at least one
                // client, and a null client list counts as empty. An owner with no clients
                // therefore gives false.
                val connected = group != null && (!group.isGroupOwner || (group.clientList?.isNotEmpty()
                    ?: false))
                callback(connected)
            }
            1 -> {
                val service = target as DataTransferService
                // A null group does nothing here: no notification, no foreground start and no
                // receiver.
                if (group != null) {
                    val NOTIFICATION_ID = 195
                    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val vibratePattern = longArrayOf(1000L, 1000L)
                    val notificationIntent = Intent(service, PermissionActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    val pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                    // An owner names its first client and a client names the owner, so an owner
                    // with no clients passes a null name.
                    val deviceList = if (group.isGroupOwner) ArrayList(group.clientList) else null
                    val deviceName = if (group.isGroupOwner) deviceList?.getOrNull(0)?.deviceName else group.owner.deviceName
                    val notificationBuilder = NotificationCompat.Builder(service)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(service.getString(R.string.device_connected))
                        .setContentText(service.getString(R.string.yourDeviceIsConnected, deviceName))
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.ic_app_launcher)
                        .setVibrate(vibratePattern)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setTicker("text")
                        .setSound(soundUri)
                        .setWhen(System.currentTimeMillis())
                    // Channel ids exist only from Android O on, so older versions skip this call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationBuilder.setChannelId("195")
                    }
                    service.startForeground(NOTIFICATION_ID, notificationBuilder.build())
                    val wifiManager = service.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
                    // A separate channel on the application's main looper, handed to both the
                    // receiver and RequestGroupInfoAction.
                    val channel = wifiManager.initialize(service.applicationContext, service.application.mainLooper, null)
                    val intentFilter = IntentFilter().apply {
                        addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                        addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
                    }
                    service.p2pStateReceiver = DataTransferService.P2pStateReceiver(wifiManager, channel, RequestGroupInfoAction(wifiManager, channel, service))
                    // The receiver is registered through the application context rather than the
                    // service, and its reference is kept on the service.
                    service.applicationContext.registerReceiver(service.p2pStateReceiver, intentFilter)
                }
            }
            3 -> {
                val callback = target as (Boolean) -> Unit
                val manager = wifiDirectManager
                // Removal runs only when there is both a group and a manager; every other case
                // reports false.
                if (group != null && manager != null) {
                    manager.wifiManager?.removeGroup(manager.channel, object : WifiP2pManager.ActionListener {
                        override fun onSuccess() {
                            callback(true)
                        }

                        override fun onFailure(reason: Int) {
                            callback(false)
                        }
                    })
                } else {
                    callback(false)
                }
            }
            else -> {
                val callback = target as (Boolean, Boolean) -> Unit
                if (group != null) {
                    // Reports that the group exists and whether this device owns it; no group
                    // gives false, false.
                    callback(true, group.isGroupOwner)
                } else {
                    callback(false, false)
                }
            }
        }
    }
}
