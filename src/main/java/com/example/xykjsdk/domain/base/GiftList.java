/*
 * Every field is a public String and each getter returns its field unchanged, so a field never
 * assigned reads as null from both the field and the getter.
 */
package com.example.xykjsdk.domain.base;

/**
 * One gift pack of the gift list.
 */
public class GiftList {
    public String pack_id;
    public String pack_name;
    public String pack_introduce;
    public String pack_integral;
    public String pack_vip;

    public String getPack_id() {
        return pack_id;
    }

    public String getPack_name() {
        return pack_name;
    }

    public String getPack_introduce() {
        return pack_introduce;
    }

    public String getPack_integral() {
        return pack_integral;
    }

    public String getPack_vip() {
        return pack_vip;
    }
}
