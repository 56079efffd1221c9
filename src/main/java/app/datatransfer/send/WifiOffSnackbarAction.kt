/*
 * Opens the system Wi-Fi settings screen from the fragment.
 */
package app.datatransfer.send

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment

/**
 * OK on the "please turn on your Wi-Fi" snackbar: opens the Wi-Fi settings.
 */
class WifiOffSnackbarAction(private val fragment: DataSendFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any exception from startActivity is caught, for example when no activity handles the
        // intent or the fragment is detached, and the click then does nothing.
        try {
            fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } catch (e: Exception) {
        }
    }
}
