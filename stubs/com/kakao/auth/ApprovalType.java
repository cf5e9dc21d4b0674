// Stands in for the Kakao SDK v1 (com.kakao.sdk:usermgmt / kakao auth; not served). Only what KakaoSdkConfig and
// KakaoLoginProvider call. Session.open starts the login screen for a result; its answer comes back through
// onActivityResult (Session.handleActivityResult), as Session.answer builds it.
package com.kakao.auth;

public enum ApprovalType {
    INDIVIDUAL
}
