// Stands in for the VK SDK for Android 2.x (com.vk:androidsdk; 2.0.0, the one on the support library, lacks the
// token getters VkLoginProvider calls, and 2.2.x needs androidx). Only what VkServiceProvider and VkLoginProvider
// call. VK.login starts the login screen for a result; its answer comes back through onActivityResult, as
// VK.answer builds it.
package com.vk.api.sdk.auth;

public interface VKAuthCallback {
    int AUTH_CANCELED = 1;
    int UNKNOWN_ERROR = 2;

    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
