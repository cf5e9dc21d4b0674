// Stands in for the maker's com.bytedance.retrofit2 library (TTNet retrofit): one HTTP call, run once.
package com.bytedance.retrofit2;

import java.io.IOException;

import account.main.Callback;
import account.main.Response;

public interface Call<T> {

    Response<T> execute() throws IOException;

    /** Runs the call off the main thread and delivers the outcome on the main looper. */
    void enqueue(Callback<T> callback);
}
