// Stands in for the LINE SDK for Android (com.linecorp:linesdk; not served). Only what LineLoginProvider calls.
// The provider starts the login screen for a result; its answer comes back through onActivityResult, as
// LineLoginApi.answer builds it.
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String accessToken;

    public LineAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
