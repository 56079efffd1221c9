package app.deepscan.ui;

/**
 * HiltScannedImagesFragment casts its component to this and injects ScannedImagesFragment once, on first
 * attach.
 */
public interface ScanInjectorJ {
    void injectScannedImagesFragment(ScannedImagesFragment fragment);
}
