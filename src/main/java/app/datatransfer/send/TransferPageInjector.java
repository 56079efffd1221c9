/*
 * Exposes one injection method, which accepts only the landing fragment.
 */
package app.datatransfer.send;

import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataTransferLandingFragment;

/**
 * Fragment component entry point that injects DataTransferLandingFragment.
 */
public interface TransferPageInjector {
    void injectDataTransferLandingFragment(DataTransferLandingFragment fragment);
}
