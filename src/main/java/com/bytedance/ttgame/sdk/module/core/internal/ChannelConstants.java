package com.bytedance.ttgame.sdk.module.core.internal;

public class ChannelConstants {
    public static final String GSDK_SERVER_URL = "https://gsdk.gamesdk.example/";
}
