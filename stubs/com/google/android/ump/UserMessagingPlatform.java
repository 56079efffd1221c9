// Stand-in for Google's User Messaging Platform (not served): no consent form is needed, the
// consent-info update succeeds, ads may be requested and privacy options are not required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Unlike UMP's class, it has no loadConsentForm.
 */
public final class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    /** No form is required, so the listener is told at once that it was dismissed. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    /** There are no privacy options to show, so the listener is told at once that it closed. */
    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
