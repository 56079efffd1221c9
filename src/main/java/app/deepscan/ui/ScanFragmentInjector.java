/*
 * Injects dependencies into a ScanningFragment; HiltScanFragment calls it on first attach.
 */
package app.deepscan.ui;

import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment;

public interface ScanFragmentInjector {
    void injectScanningFragment(ScanningFragment fragment);
}
