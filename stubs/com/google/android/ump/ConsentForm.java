// Stand-in for Google's User Messaging Platform (not served): no consent form is needed, the
// consent-info update succeeds, ads may be requested and privacy options are not required.
package com.google.android.ump;

/**
 * Unlike UMP's interface, it has no show method.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
