package com.bytedance.ttgame.sdk.module.account.pojo;

/** The passport's answer to a switch: message "success", or "error" with data.error_code and data.description. */
public class TTSwitchAccountResponse {
    public String message;
    public Data data;

    public static class Data {
        public int error_code;
        public String description;
    }
}
