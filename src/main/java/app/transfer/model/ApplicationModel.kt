package app.transfer.model

import android.graphics.drawable.Drawable

/**
 * isItemCheck and the Drawable are part of equals and hashCode, so toggling selection changes
 * equality.
 */
data class ApplicationModel(
    var app_icon: Drawable,
    var app_name: String,
    var apk_size:Long,
    val package_name: String,
    val apk_path: String,
    val firstInstallTime:Long,
    var isItemCheck: Boolean = false
)
