// Stand-in for Google's User Messaging Platform (not served): no consent form is needed, the
// consent-info update succeeds, ads may be requested and privacy options are not required.
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
