package app.deepscan.ui;

/**
 * HiltDocumentsScanFragment casts its component to this and injects DocumentsScanFragment once, on first
 * attach.
 */
public interface ScanInjectorA {
    void injectDocumentsScanFragment(DocumentsScanFragment fragment);
}
