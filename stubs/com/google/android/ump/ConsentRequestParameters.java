// Stand-in for Google's User Messaging Platform (not served): no consent form is needed, the
// consent-info update succeeds, ads may be requested and privacy options are not required.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * Ignores the flag, which UMP's builder keeps.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
