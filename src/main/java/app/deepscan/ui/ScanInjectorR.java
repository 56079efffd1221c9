package app.deepscan.ui;

/**
 * HiltFragmentV casts its component to this and injects ScannedAudiosFragment once, on first
 * attach.
 */
public interface ScanInjectorR {
    void injectScannedAudiosFragment(ScannedAudiosFragment fragment);
}
