/*
 * Same shape as the landing entry point, but for the sending fragment.
 */
package app.datatransfer.send;

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment;

/**
 * Fragment component entry point that injects DataSendFragment.
 */
public interface TransferStepInjector {
    void injectDataSendFragment(DataSendFragment fragment);
}
