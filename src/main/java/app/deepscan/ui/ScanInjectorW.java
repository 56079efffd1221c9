package app.deepscan.ui;

/**
 * HiltFragmentR casts its component to this and injects ScannedVideosFragment once, on first
 * attach.
 */
public interface ScanInjectorW {
    void injectScanHostW(ScannedVideosFragment fragment);
}
