package com.quicksdk.apiadapter.you979;

class UserAdapter$AdapterHolder {
    /**
     * Built when the holder class is first loaded, giving lazy, class-loader-guarded single
     * creation.
     */
    static UserAdapter instance = new UserAdapter();

    private UserAdapter$AdapterHolder() {
    }
}
