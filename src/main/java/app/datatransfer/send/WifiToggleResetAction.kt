package app.datatransfer.send

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment

/**
 * Resets the fragment to the device search state, whatever the result flag.
 */
class WifiToggleResetAction(private val fragment: DataSendFragment) : (Boolean) -> Unit {
    /**
     * The result flag is ignored; every call returns to searching.
     */
    override fun invoke(result: Boolean) {
        fragment.showSearchingState()
    }
}
