package com.bytedance.ttgame.rocketapi.minors;

import android.support.annotation.Nullable;

public interface IMinorsCallback {
    void onSuccess(@Nullable String data);

    void onFailed(int code, @Nullable String message);
}
