// Stands in for the VK SDK for Android 2.x (com.vk:androidsdk; 2.0.0, the one on the support library, lacks the
// token getters VkLoginProvider calls, and 2.2.x needs androidx). Only what VkServiceProvider and VkLoginProvider
// call. VK.login starts the login screen for a result; its answer comes back through onActivityResult, as
// VK.answer builds it.
package com.vk.api.sdk.auth;

import android.os.Bundle;

public final class VKAccessToken {
    private final Bundle values;

    public VKAccessToken(Bundle values) {
        this.values = values;
    }

    public String getAccessToken() {
        return values.getString("access_token");
    }

    public String getSecret() {
        return values.getString("secret");
    }

    public String getEmail() {
        return values.getString("email");
    }

    public String getPhone() {
        return values.getString("phone");
    }

    public String getPhoneAccessKey() {
        return values.getString("phone_access_key");
    }

    public long getCreated() {
        return values.getLong("created");
    }

    public Integer getUserId() {
        return values.containsKey("user_id") ? values.getInt("user_id") : null;
    }
}
