package app.deepscan.ui;

/**
 * HiltScannedAudiosFragment casts its component to this and injects ScannedAudiosFragment once, on first
 * attach.
 */
public interface ScanInjectorR {
    void injectScannedAudiosFragment(ScannedAudiosFragment fragment);
}
