package com.bytedance.ttgame.rocketapi.account;

import android.support.annotation.Nullable;

/** Switching logs the current user out first ({@link #onLogout}), then reports the new login. */
public interface ISwitchCallback<T> extends IAccountCallback<T> {
    void onLogout(@Nullable T result);
}
