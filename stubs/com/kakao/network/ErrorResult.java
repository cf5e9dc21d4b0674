// Stands in for the Kakao SDK v1 (com.kakao.sdk:usermgmt / kakao auth; not served). Only what KakaoSdkConfig and
// KakaoLoginProvider call. Session.open starts the login screen for a result; its answer comes back through
// onActivityResult (Session.handleActivityResult), as Session.answer builds it.
package com.kakao.network;

public class ErrorResult {
    private final int errorCode;
    private final String errorMessage;

    public ErrorResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
