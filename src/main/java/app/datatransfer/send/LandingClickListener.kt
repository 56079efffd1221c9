/*
 * Records the chosen role on the landing fragment, then starts the transfer.
 */
package app.datatransfer.send

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferLandingFragment

/**
 * The landing screen's cards: kind 0 chooses sending, kind 1 receiving.
 */
class LandingClickListener(private val fragment: DataTransferLandingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind other than 0 means receiving. The flag is set before startTransfer runs.
        fragment.isSender = kind == 0
        fragment.startTransfer()
    }
}
