// Stands in for the LINE SDK for Android (com.linecorp:linesdk; not served). Only what LineLoginProvider calls.
// The provider starts the login screen for a result; its answer comes back through onActivityResult, as
// LineLoginApi.answer builds it.
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
