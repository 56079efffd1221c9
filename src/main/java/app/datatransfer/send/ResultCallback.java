/*
 * Injection hook ResultFragmentBase invokes on its Hilt component for the result fragment.
 */
package app.datatransfer.send;

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferResultFragment;

public interface ResultCallback {
    void injectDataTransferResultFragment(DataTransferResultFragment fragment);
}
