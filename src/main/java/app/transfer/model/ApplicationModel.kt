package app.transfer.model

import android.graphics.drawable.Drawable

/**
 * itemChecked and the Drawable are part of equals and hashCode, so toggling selection changes
 * equality.
 */
data class ApplicationModel(
    var appIcon: Drawable,
    var appName: String,
    var apkSize:Long,
    val packageName: String,
    val apkPath: String,
    val firstInstallTime:Long,
    var itemChecked: Boolean = false
)
