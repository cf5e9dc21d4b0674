package com.bytedance.ttgame.rocketapi.account;

public class SuccessionCodeInfo {
    public String succession_id;
    public String succession_code;

    public SuccessionCodeInfo(String succession_id, String succession_code) {
        this.succession_id = succession_id;
        this.succession_code = succession_code;
    }
}
