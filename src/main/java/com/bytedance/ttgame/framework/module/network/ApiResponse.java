package com.bytedance.ttgame.framework.module.network;

import account.main.Response;

/** The outcome of a request made through LiveData: the parsed body or the error. */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(Response<T> response) {
        code = response.raw().getStatus();
        body = response.isSuccessful() ? response.body() : null;
        errorMessage = response.isSuccessful() ? null : "HTTP " + code;
    }

    public ApiResponse(Throwable error) {
        code = -1;
        body = null;
        errorMessage = error.getMessage() != null ? error.getMessage() : error.toString();
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
