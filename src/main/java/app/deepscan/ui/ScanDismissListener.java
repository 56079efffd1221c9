package app.deepscan.ui;

/**
 * Dismiss callback bound to one ScanningFragment. Each dismissal passes null to the view model's
 * clickedFile, so no clicked file is left set after the dialog closes.
 */
public final class ScanDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment scanningFragment;

    public ScanDismissListener(com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment scanningFragment) {
        this.scanningFragment = scanningFragment;
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        scanningFragment.getViewModel().clickedFile.setValue(null);
    }
}
