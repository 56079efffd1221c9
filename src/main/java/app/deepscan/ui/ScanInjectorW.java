package app.deepscan.ui;

/**
 * HiltScannedVideosFragment casts its component to this and injects ScannedVideosFragment once, on first
 * attach.
 */
public interface ScanInjectorW {
    void injectScannedVideosFragment(ScannedVideosFragment fragment);
}
