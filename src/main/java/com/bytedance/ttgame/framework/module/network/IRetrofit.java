package com.bytedance.ttgame.framework.module.network;

public interface IRetrofit {

    /** An implementation of the API interface: each method sends its request (see RetrofitService). */
    <T> T create(Class<T> service);
}
