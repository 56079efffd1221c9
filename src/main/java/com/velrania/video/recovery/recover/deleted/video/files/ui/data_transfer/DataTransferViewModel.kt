/*
 * Keeps transfer flags in a ViewModel so they outlive the fragment; the result screen reads
 * isTransferSuccessful and sets isDoneClicked.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer

import androidx.lifecycle.ViewModel

class DataTransferViewModel: ViewModel() {

    @JvmField
    var isDoneClicked: Boolean = false

    @JvmField
    var isTransferStarted: Boolean = false

    @JvmField
    var isTransferSuccessful: Boolean = false
}
